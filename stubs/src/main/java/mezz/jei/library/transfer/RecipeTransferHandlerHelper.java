// Stand-in for JEI's RecipeTransferHandlerHelper.
package mezz.jei.library.transfer;

import mezz.jei.library.plugins.vanilla.crafting.CraftingRecipeCategory;

public class RecipeTransferHandlerHelper {
    public RecipeTransferHandlerHelper(Object stackHelper, CraftingRecipeCategory craftingCategory, Object serverConnection) {
    }
}
