/*
 * Passes every value returned by the display's rangedVol through TvVolume.scale with the current
 * tvVolumePercent setting, which is read on each call.
 */
package dev.norrotix.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import dev.norrotix.ExtraSettings;
import dev.norrotix.TvVolume;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "me.srrapero720.waterframes.client.display.Display", remap = false)
public abstract class WaterTvVolumeMixin {
    @ModifyReturnValue(method = "rangedVol(III)I", at = @At("RETURN"))
    private int scaleRangedVolume(int original) {
        return TvVolume.scale(original, ExtraSettings.tvVolumePercent);
    }
}
