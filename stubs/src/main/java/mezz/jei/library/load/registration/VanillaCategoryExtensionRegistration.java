// Stand-in for JEI's VanillaCategoryExtensionRegistration.
package mezz.jei.library.load.registration;

import mezz.jei.api.recipe.category.extensions.vanilla.crafting.IExtendableCraftingRecipeCategory;
import mezz.jei.api.recipe.category.extensions.vanilla.smithing.IExtendableSmithingRecipeCategory;
import mezz.jei.library.runtime.JeiHelpers;

public class VanillaCategoryExtensionRegistration {
    /**
     * The categories are ignored here; JEI's class keeps them to hand to plugins.
     */
    public VanillaCategoryExtensionRegistration(IExtendableCraftingRecipeCategory crafting,
            IExtendableSmithingRecipeCategory smithing, JeiHelpers helpers) {
    }
}
