// Stand-in for JEI's JeiRuntime: the running JEI.
package mezz.jei.library.runtime;

import mezz.jei.api.recipe.transfer.IRecipeTransferManager;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.api.runtime.IScreenHelper;
import mezz.jei.common.config.ConfigManager;
import mezz.jei.library.config.EditModeConfig;
import mezz.jei.library.ingredients.IngredientManager;
import mezz.jei.library.recipes.RecipeManager;

public class JeiRuntime implements IJeiRuntime {
    private final RecipeManager recipeManager;
    public JeiRuntime(RecipeManager recipeManager, IngredientManager ingredientManager, Object keyMappings,
            JeiHelpers helpers, IScreenHelper screenHelper, IRecipeTransferManager transferManager,
            EditModeConfig editModeConfig, Object ingredientListOverlay, Object bookmarkOverlay, Object recipesGui,
            Object ingredientFilter, ConfigManager configManager) {
        // Only the recipe manager is kept; JEI's runtime also keeps the other arguments and has
        // getters for them.
        this.recipeManager = recipeManager;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }
}
