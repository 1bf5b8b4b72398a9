/*
 * Short-circuits two preview checks in the tooltip render utilities, which are reached by name.
 * With tooltipPreviewLite on, hasPreviewOfTieredItem and hasPreviewOfArmorItem both return false
 * at once and the original checks never run.
 */
package dev.norrotix.mixin;

import dev.norrotix.NorroTix;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "dev.xylonity.tooltipoverhaul.client.util.RenderUtils", remap = false)
public abstract class TooltipPreviewMixin {
    @Inject(method = {
            "hasPreviewOfTieredItem(Ldev/xylonity/tooltipoverhaul/client/render/TooltipContext;)Z",
            "hasPreviewOfArmorItem(Ldev/xylonity/tooltipoverhaul/client/render/TooltipContext;)Z"
    }, at = @At("HEAD"), cancellable = true)
    private static void norrotix$preview(CallbackInfoReturnable<Boolean> cir) {
        NorroTix.initialize();
        if (NorroTix.tooltipPreviewLite) {
            cir.setReturnValue(false);
        }
    }
}
