// Stand-in for JEI's RuntimeRegistration: the GUI parts a plugin may replace (none here).
package mezz.jei.library.load.registration;

import mezz.jei.api.recipe.transfer.IRecipeTransferManager;
import mezz.jei.api.runtime.IScreenHelper;
import mezz.jei.library.config.EditModeConfig;
import mezz.jei.library.ingredients.IngredientManager;
import mezz.jei.library.recipes.RecipeManager;
import mezz.jei.library.runtime.JeiHelpers;

public class RuntimeRegistration {
    /**
     * Keeps none of its arguments, and every getter returns null, whereas JEI's returns the GUI
     * parts it builds from these arguments.
     */
    public RuntimeRegistration(RecipeManager recipeManager, JeiHelpers helpers, EditModeConfig editModeConfig,
            IngredientManager ingredientManager, IRecipeTransferManager transferManager, IScreenHelper screenHelper) {
    }

    public Object getIngredientListOverlay() {
        return null;
    }

    public Object getBookmarkOverlay() {
        return null;
    }

    public Object getRecipesGui() {
        return null;
    }

    public Object getIngredientFilter() {
        return null;
    }
}
