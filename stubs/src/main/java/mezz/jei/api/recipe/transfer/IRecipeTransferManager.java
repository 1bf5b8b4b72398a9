// Stand-in for JEI's IRecipeTransferManager.
package mezz.jei.api.recipe.transfer;

public interface IRecipeTransferManager {
}
