/*
 * Clears queued index jobs at the head of the JEI starter's stop, before its own teardown, so jobs
 * queued for the stopping runtime do not stay queued.
 */
package dev.norrotix.mixin;

import dev.norrotix.JeiIndexJobs;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "mezz.jei.library.startup.JeiStarter", remap = false)
public abstract class JeiStopIndexMixin {
    @Inject(method = "stop()V", at = @At("HEAD"))
    private void norrotix$stop(CallbackInfo ci) {
        JeiIndexJobs.clear();
    }
}
