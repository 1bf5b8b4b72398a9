// Stand-in for JEI's RecipeManagerPluginHelper.
package mezz.jei.library.load.registration;

import mezz.jei.library.recipes.RecipeManagerInternal;

public class RecipeManagerPluginHelper {
    /**
     * The recipe manager is ignored here, unlike JEI's class.
     */
    public RecipeManagerPluginHelper(RecipeManagerInternal recipeManager) {
    }
}
