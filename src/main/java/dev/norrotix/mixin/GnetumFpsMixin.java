/*
 * Hooks Gnetum's config in two places. After load returns, if no file exists yet at the config
 * path, the loaded object is handed to GuiFrameSettings.freshGnetum. When FPS control is on,
 * getMaxFps is answered before its own body runs. GuiFrameSettings.choose then picks between the
 * HUD and menu rates based on whether a screen is open.
 */
package dev.norrotix.mixin;

import dev.norrotix.ExtraSettings;
import dev.norrotix.GuiFrameSettings;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo @Mixin(targets = "me.decce.gnetum.GnetumConfig", remap = false)
public abstract class GnetumFpsMixin {
    @Shadow @Final private static Path PATH;

    @Inject(method = "load()Lme/decce/gnetum/GnetumConfig;", at = @At("RETURN"))
    private static void norrotix$fresh(CallbackInfoReturnable<Object> callback) {
        if (!Files.exists(PATH)) GuiFrameSettings.freshGnetum(callback.getReturnValue());
    }

    @Inject(method = "getMaxFps()I", at = @At("HEAD"), cancellable = true)
    private void norrotix$fps(CallbackInfoReturnable<Integer> callback) {
        // Minecraft's screen field is non-null while any screen is shown, which is the flag passed
        // to choose.
        if (ExtraSettings.gnetumFpsControl) callback.setReturnValue(GuiFrameSettings.choose(
                Minecraft.getInstance().screen != null, ExtraSettings.gnetumHudFps,
                ExtraSettings.gnetumMenuFps));
    }
}
