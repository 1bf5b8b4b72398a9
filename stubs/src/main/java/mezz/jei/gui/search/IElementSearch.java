// Stand-in for JEI's IElementSearch.
package mezz.jei.gui.search;

import java.util.Set;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.gui.ingredients.IListElement;
import mezz.jei.gui.ingredients.IListElementInfo;

public interface IElementSearch {
    <T> void add(IListElementInfo<T> info, IIngredientManager manager);

    Set<IListElement<?>> getSearchResults(ElementPrefixParser.TokenInfo token);

    void logStatistics();
}
