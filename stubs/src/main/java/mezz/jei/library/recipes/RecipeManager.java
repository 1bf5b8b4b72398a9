// Stand-in for JEI's RecipeManager: the recipes plugins registered.
package mezz.jei.library.recipes;

import java.util.List;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.library.ingredients.IngredientManager;

public class RecipeManager {
    private final RecipeManagerInternal internal;
    public RecipeManager(RecipeManagerInternal internal, IngredientManager ingredientManager, List<Object> decorators,
            List<Object> buttonFactories) {
        this.internal = internal;
    }

    public <T> List<T> getRecipes(RecipeType<T> type) {
        return internal.getRecipes(type);
    }
}
