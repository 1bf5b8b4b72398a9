/*
 * When beaconLimit is on, caps the value returned by getViewDistance at
 * ExtraSettings.beaconDistance: with a limit of 64, a result of 256 becomes 64 while a result of
 * 32 stays 32.
 */
package dev.norrotix.mixin;

import dev.norrotix.ExtraSettings;

import net.minecraft.client.renderer.blockentity.BeaconRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BeaconRenderer.class)
public abstract class BeaconBeamLimitMixin {
    @Inject(method = "getViewDistance", at = @At("RETURN"), cancellable = true)
    private void norrotix$limit(final CallbackInfoReturnable<Integer> outcome) {
        if (ExtraSettings.beaconLimit) {
            outcome.setReturnValue(Math.min(outcome.getReturnValueI(), ExtraSettings.beaconDistance));
        }
    }
}
