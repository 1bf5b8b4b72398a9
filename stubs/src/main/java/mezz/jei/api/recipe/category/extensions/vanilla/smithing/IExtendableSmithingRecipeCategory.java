// Stand-in for JEI's IExtendableSmithingRecipeCategory.
package mezz.jei.api.recipe.category.extensions.vanilla.smithing;

public interface IExtendableSmithingRecipeCategory {
}
