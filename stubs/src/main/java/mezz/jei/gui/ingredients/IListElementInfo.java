// Stand-in for JEI's IListElementInfo: a list entry with what the search reads.
package mezz.jei.gui.ingredients;

import mezz.jei.api.ingredients.ITypedIngredient;

public interface IListElementInfo<T> {
    IListElement<T> getElement();

    ITypedIngredient<T> getTypedIngredient();
}
