/*
 * Marks when the world-loading screen opens and closes, for join timing, by inspecting every
 * screen change on the client.
 */
package dev.norrotix.mixin;

import dev.norrotix.JoinTimings;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ReceivingLevelScreen;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public abstract class LoadingScreenTimingMixin {
    @Shadow
    public Screen screen;

    @Inject(method = "setScreen", at = @At("HEAD"))
    private void norrotix$screen(Screen next, CallbackInfo ci) {
        // This runs at the head of setScreen, so screen is still the outgoing screen. Moving from
        // one receiving-level screen to another triggers neither call.
        if (screen instanceof ReceivingLevelScreen && !(next instanceof ReceivingLevelScreen)) {
            JoinTimings.closed();
        }
        if (next instanceof ReceivingLevelScreen && !(screen instanceof ReceivingLevelScreen)) {
            JoinTimings.begin();
        }
    }
}
