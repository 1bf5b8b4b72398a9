// Stand-in for JEI's IngredientManagerBuilder: collects the plugins' ingredients.
package mezz.jei.library.load.registration;

import java.util.Collection;
import mezz.jei.api.helpers.IColorHelper;
import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.library.ingredients.IngredientManager;
import mezz.jei.library.ingredients.subtypes.SubtypeManager;

public class IngredientManagerBuilder {
    private final IngredientManager manager = new IngredientManager();

    /**
     * Both arguments are ignored here; JEI's builder passes them on to the manager it builds.
     */
    public IngredientManagerBuilder(SubtypeManager subtypeManager, IColorHelper colorHelper) {
    }

    public <V> void register(IIngredientType<V> type, Collection<V> ingredients, IIngredientHelper<V> helper) {
        manager.register(type, ingredients, helper);
    }

    public IngredientManager build() {
        return manager;
    }
}
