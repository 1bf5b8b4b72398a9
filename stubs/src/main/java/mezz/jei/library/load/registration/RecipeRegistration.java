// Stand-in for JEI's RecipeRegistration: hands the plugins' recipes to the recipe manager.
package mezz.jei.library.load.registration;

import java.util.List;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.library.recipes.RecipeManagerInternal;

public class RecipeRegistration {
    private final RecipeManagerInternal recipeManager;

    /**
     * The helpers and ingredient manager are dropped here, though JEI's class keeps them for its
     * getters.
     */
    public RecipeRegistration(IJeiHelpers helpers, IIngredientManager ingredientManager, RecipeManagerInternal recipeManager) {
        this.recipeManager = recipeManager;
    }

    public <T> void addRecipes(RecipeType<T> type, List<T> recipes) {
        recipeManager.addRecipes(type, recipes);
    }
}
