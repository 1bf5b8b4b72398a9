// Stand-in for JEI's IListElement: an entry of the ingredient list.
package mezz.jei.gui.ingredients;

import mezz.jei.api.ingredients.ITypedIngredient;

public interface IListElement<T> {
    ITypedIngredient<T> getTypedIngredient();
}
