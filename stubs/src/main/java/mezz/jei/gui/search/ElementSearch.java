// Stand-in for JEI's ElementSearch: finds the added entries whose prefix strings hold the token.
package mezz.jei.gui.search;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.common.search.PrefixInfo;
import mezz.jei.common.search.SearchMode;
import mezz.jei.gui.ingredients.IListElement;
import mezz.jei.gui.ingredients.IListElementInfo;

public class ElementSearch implements IElementSearch {
    private final ElementPrefixParser parser;
    private final List<IListElementInfo<?>> infos = new ArrayList<>();

    public ElementSearch(ElementPrefixParser parser) {
        this.parser = parser;
    }

    @Override
    public <T> void add(IListElementInfo<T> info, IIngredientManager manager) {
        infos.add(info);
    }

    @Override
    public Set<IListElement<?>> getSearchResults(ElementPrefixParser.TokenInfo token) {
        Set<IListElement<?>> results = new HashSet<>();
        for (IListElementInfo<?> info : infos) {
            for (PrefixInfo<IListElementInfo<?>, IListElement<?>> prefix : parser.allPrefixInfos()) {
                boolean searched = token.prefixInfo() == ElementPrefixParser.NO_PREFIX
                        ? prefix.getMode() == SearchMode.ENABLED : prefix == token.prefixInfo();
                // Scans every added entry by plain substring, where JEI looks tokens up in
                // per-prefix search storage; an entry matched under several prefixes is kept once.
                if (searched && prefix.getStrings(info).stream().anyMatch(s -> s.contains(token.token()))) {
                    results.add(info.getElement());
                }
            }
        }
        return results;
    }

    /**
     * Logs nothing, unlike JEI's.
     */
    @Override
    public void logStatistics() {
    }
}
