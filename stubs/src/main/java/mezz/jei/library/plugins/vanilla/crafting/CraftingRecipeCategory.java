// Stand-in for JEI's crafting recipe category.
package mezz.jei.library.plugins.vanilla.crafting;

import mezz.jei.api.recipe.category.extensions.vanilla.crafting.IExtendableCraftingRecipeCategory;

public class CraftingRecipeCategory implements IExtendableCraftingRecipeCategory {
}
