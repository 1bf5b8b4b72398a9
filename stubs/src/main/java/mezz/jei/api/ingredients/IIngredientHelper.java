// Stand-in for JEI's IIngredientHelper: an ingredient kind's unique ids.
package mezz.jei.api.ingredients;

import mezz.jei.api.ingredients.subtypes.UidContext;

/**
 * Declares only getUid; JEI's IIngredientHelper declares many more.
 */
public interface IIngredientHelper<V> {
    Object getUid(V ingredient, UidContext context);
}
