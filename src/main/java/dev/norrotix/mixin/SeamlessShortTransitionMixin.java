/*
 * Adjusts Seamless Loading Screen's fade screen in two ways. On construction, its frames and
 * fadeFrames counts are replaced by values from ShortTransition.frames. Each render first asks
 * ProgressiveWorldEntry.reveal, with the same inputs as the receiving level screen mixin, whether
 * to skip. When reveal returns true, the screen is marked done without force closing and that
 * frame is not drawn.
 */
package dev.norrotix.mixin;

import dev.norrotix.ExtraSettings;
import dev.norrotix.ProgressiveWorldEntry;
import dev.norrotix.ShortTransition;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.minenash.seamless_loading_screen.FadeScreen", remap = false)
public abstract class SeamlessShortTransitionMixin {
    @Shadow private void markDone(boolean forceClosed) { throw new AssertionError(); }
    @Shadow private int frames;
    @Shadow @Mutable @Final private int fadeFrames;

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void lua$skip(GuiGraphics graphics, int x, int y, float delta, CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        if (ProgressiveWorldEntry.reveal(ExtraSettings.hideTerrainLoadingScreen, mc.level != null,
                mc.player != null, mc.player != null && mc.player.isAlive())) {
            markDone(false);
            ci.cancel();
        }
    }

    @Inject(method = "<init>(II)V", at = @At("RETURN"))
    private void lua$shorten(int originalTotal, int originalFade, CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        // ready requires both a level and a player; whether the counts change is left to
        // ShortTransition.frames.
        boolean ready = mc.level != null && mc.player != null;
        frames = ShortTransition.frames(frames, ExtraSettings.fastSeamlessTransition, ready);
        fadeFrames = ShortTransition.frames(fadeFrames, ExtraSettings.fastSeamlessTransition, ready);
    }
}
