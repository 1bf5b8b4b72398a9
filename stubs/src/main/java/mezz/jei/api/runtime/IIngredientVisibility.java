// Stand-in for JEI's IIngredientVisibility.
package mezz.jei.api.runtime;

import mezz.jei.api.ingredients.ITypedIngredient;

public interface IIngredientVisibility {
    boolean isIngredientVisible(ITypedIngredient<?> ingredient);
}
