// Stand-in for JEI's RecipeTransferRegistration.
package mezz.jei.library.load.registration;

import mezz.jei.api.recipe.transfer.IRecipeTransferManager;
import mezz.jei.library.runtime.JeiHelpers;
import mezz.jei.library.transfer.RecipeTransferHandlerHelper;

public class RecipeTransferRegistration {
    public RecipeTransferRegistration(Object stackHelper, RecipeTransferHandlerHelper handlerHelper, JeiHelpers helpers,
            Object serverConnection) {
    }

    /**
     * This returns an empty manager, where JEI's holds the registered transfer handlers.
     */
    public IRecipeTransferManager createRecipeTransferManager() {
        return new IRecipeTransferManager() {};
    }
}
