// Stand-in for JEI's VanillaPlugin: makes the crafting and smithing categories.
package mezz.jei.library.plugins.vanilla;

import java.util.Optional;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.recipe.category.extensions.vanilla.smithing.IExtendableSmithingRecipeCategory;
import mezz.jei.library.load.registration.RecipeCategoryRegistration;
import mezz.jei.library.plugins.vanilla.crafting.CraftingRecipeCategory;
import net.minecraft.resources.ResourceLocation;

public class VanillaPlugin implements IModPlugin {
    private CraftingRecipeCategory craftingCategory;
    private IExtendableSmithingRecipeCategory smithingCategory;

    @Override
    public ResourceLocation getPluginUid() {
        return ResourceLocation.fromNamespaceAndPath("jei", "minecraft");
    }

    @Override
    public void registerCategories(RecipeCategoryRegistration registration) {
        // Creates both categories without adding them to the registration, unlike JEI's
        // VanillaPlugin, which registers its categories there.
        craftingCategory = new CraftingRecipeCategory();
        smithingCategory = new IExtendableSmithingRecipeCategory() {};
    }

    public Optional<CraftingRecipeCategory> getCraftingCategory() {
        return Optional.ofNullable(craftingCategory);
    }

    public Optional<IExtendableSmithingRecipeCategory> getSmithingCategory() {
        return Optional.ofNullable(smithingCategory);
    }
}
