/*
 * When the setting is on and the call comes from the render thread, the result of
 * TooltipNode.empty() is replaced by a node from AliEmptyTooltip and the original method is
 * skipped; otherwise the original runs unchanged.
 */
package dev.norrotix.mixin;

import com.mojang.blaze3d.systems.RenderSystem;
import com.yanny.aci.tooltip.TooltipNode;

import dev.norrotix.AliEmptyTooltip;
import dev.norrotix.ExtraSettings;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.yanny.aci.tooltip.TooltipNode", remap = false)
public abstract class AliEmptyTooltipMixin {
    @Inject(method = "empty()Lcom/yanny/aci/tooltip/TooltipNode;", at = @At("HEAD"), cancellable = true)
    private static void norrotix$clientEmpty(final CallbackInfoReturnable<Object> outcome) {
        // Callers on any thread other than the render thread return here and get the original
        // empty node.
        if (!ExtraSettings.aliClientEmptyTooltip || !RenderSystem.isOnRenderThread()) { return; }
        final TooltipNode replacement = AliEmptyTooltip.replacement();
        // A null replacement lets the original method run and build its own node.
        if (replacement != null) { outcome.setReturnValue(replacement); }
    }
}
