/*
 * Cancels drawing of the receiving level screen whenever ProgressiveWorldEntry.reveal returns
 * true. reveal is given the hideTerrainLoadingScreen setting, whether a level and a player exist,
 * and whether the player is alive. Only the frame's drawing is skipped; this code does not close
 * the screen.
 */
package dev.norrotix.mixin;

import dev.norrotix.ExtraSettings;
import dev.norrotix.ProgressiveWorldEntry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ReceivingLevelScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ReceivingLevelScreen.class)
public abstract class ProgressiveTerrainScreenMixin {
    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void lua$reveal(GuiGraphics graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        if (ProgressiveWorldEntry.reveal(ExtraSettings.hideTerrainLoadingScreen, mc.level != null,
                mc.player != null, mc.player != null && mc.player.isAlive())) ci.cancel();
    }
}
