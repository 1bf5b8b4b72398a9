// Stand-in for JEI's IModPlugin: a plugin's registration calls, each a no-op unless the plugin overrides it.
package mezz.jei.api;

import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.library.load.registration.AdvancedRegistration;
import mezz.jei.library.load.registration.GuiHandlerRegistration;
import mezz.jei.library.load.registration.IngredientManagerBuilder;
import mezz.jei.library.load.registration.ModInfoRegistration;
import mezz.jei.library.load.registration.RecipeCatalystRegistration;
import mezz.jei.library.load.registration.RecipeCategoryRegistration;
import mezz.jei.library.load.registration.RecipeRegistration;
import mezz.jei.library.load.registration.RecipeTransferRegistration;
import mezz.jei.library.load.registration.RuntimeRegistration;
import mezz.jei.library.load.registration.SubtypeRegistration;
import mezz.jei.library.load.registration.VanillaCategoryExtensionRegistration;
import net.minecraft.resources.ResourceLocation;

/**
 * The registration methods here take JEI's library classes such as SubtypeRegistration, whereas
 * JEI's public IModPlugin takes its API interfaces such as ISubtypeRegistration.
 */
public interface IModPlugin {
    ResourceLocation getPluginUid();

    default void registerItemSubtypes(SubtypeRegistration registration) {}
    default void registerFluidSubtypes(SubtypeRegistration registration, Object fluidHelper) {}
    default void registerIngredients(IngredientManagerBuilder registration) {}
    default void registerExtraIngredients(IngredientManagerBuilder registration) {}
    default void registerIngredientAliases(IngredientManagerBuilder registration) {}
    default void registerModInfo(ModInfoRegistration registration) {}
    default void registerCategories(RecipeCategoryRegistration registration) {}
    default void registerVanillaCategoryExtensions(VanillaCategoryExtensionRegistration registration) {}
    default void registerRecipeCatalysts(RecipeCatalystRegistration registration) {}
    default void registerAdvanced(AdvancedRegistration registration) {}
    default void registerRecipes(RecipeRegistration registration) {}
    default void registerRecipeTransferHandlers(RecipeTransferRegistration registration) {}
    default void registerGuiHandlers(GuiHandlerRegistration registration) {}
    default void registerRuntime(RuntimeRegistration registration) {}
    default void onRuntimeAvailable(IJeiRuntime runtime) {}
}
