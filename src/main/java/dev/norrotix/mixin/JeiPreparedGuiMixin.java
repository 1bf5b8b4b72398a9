/*
 * Redirects two calls in JEI's GUI starter to precomputed results from PreparedJeiGroups: the base
 * ingredient element list and the GUI config data. Each redirect falls back to JEI's own factory
 * when PreparedJeiGroups returns null, so the GUI still starts without prepared data.
 */
package dev.norrotix.mixin;

import dev.norrotix.PreparedJeiGroups;

import java.util.List;

import mezz.jei.api.helpers.IModIdHelper;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.gui.ingredients.IListElementInfo;
import mezz.jei.gui.ingredients.IngredientListElementFactory;
import mezz.jei.gui.startup.GuiConfigData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "mezz.jei.gui.startup.JeiGuiStarter", remap = false)
public abstract class JeiPreparedGuiMixin {
    @Redirect(
            method = "start",
            at = @At(
                    value = "INVOKE",
                    target = "Lmezz/jei/gui/ingredients/IngredientListElementFactory;createBaseList(Lmezz/jei/api/runtime/IIngredientManager;Lmezz/jei/api/helpers/IModIdHelper;)Ljava/util/List;"
            )
    )
    private static List<IListElementInfo<?>> norrotix$base(IIngredientManager manager, IModIdHelper helper) {
        // A null result means no list is prepared. The fallback is the same static factory the
        // redirect replaced, called with the same manager and helper.
        var prepared = PreparedJeiGroups.baseList(manager, helper);
        return prepared != null ? prepared : IngredientListElementFactory.createBaseList(manager, helper);
    }

    @Redirect(
            method = "start",
            at = @At(
                    value = "INVOKE",
                    target = "Lmezz/jei/gui/startup/GuiConfigData;create()Lmezz/jei/gui/startup/GuiConfigData;"
            )
    )
    private static GuiConfigData norrotix$config() {
        // The same null-means-absent rule applies as for the base list. GuiConfigData.create() is
        // the original call being replaced.
        var prepared = PreparedJeiGroups.guiConfig();
        return prepared != null ? prepared : GuiConfigData.create();
    }
}
