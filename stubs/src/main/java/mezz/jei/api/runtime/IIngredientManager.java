// Stand-in for JEI's IIngredientManager: the registered ingredients by kind, and listeners to their changes.
package mezz.jei.api.runtime;

import java.util.Collection;
import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;

public interface IIngredientManager {
    <V> IIngredientHelper<V> getIngredientHelper(IIngredientType<V> type);

    Collection<IIngredientType<?>> getRegisteredIngredientTypes();

    <V> Collection<ITypedIngredient<V>> getAllTypedIngredients(IIngredientType<V> type);

    void registerIngredientListener(IIngredientListener listener);

    interface IIngredientListener {
        <V> void onIngredientsAdded(IIngredientHelper<V> helper, Collection<ITypedIngredient<V>> ingredients);
        <V> void onIngredientsRemoved(IIngredientHelper<V> helper, Collection<ITypedIngredient<V>> ingredients);
    }
}
