/*
 * With the light connection screen setting on, the receiving-level screen's background is replaced
 * by one solid fill over the whole GUI area, and the original background rendering is skipped.
 */
package dev.norrotix.mixin;

import dev.norrotix.ExtraSettings;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ReceivingLevelScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ReceivingLevelScreen.class)
public abstract class LightTerrainBackgroundMixin {
    @Inject(method = "renderBackground", at = @At("HEAD"), cancellable = true)
    private void lua$background(GuiGraphics g, int x, int y, float partial, CallbackInfo ci) {
        if (ExtraSettings.lightConnectionScreen) {
            // The fill colour is ARGB with an alpha byte of 0xFF, so the fill is fully opaque and
            // nothing beneath it shows through.
            g.fill(0, 0, g.guiWidth(), g.guiHeight(), 0xFF111820);
            ci.cancel();
        }
    }
}
