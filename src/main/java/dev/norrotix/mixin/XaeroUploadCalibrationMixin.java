/*
 * Lets the xaeroUploadCalibration setting override the TextureUploader's benchmark checks in
 * requestUpload and uploadTextures, reading the setting on each call so a change applies
 * immediately.
 */
package dev.norrotix.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.norrotix.ExtraSettings;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;

@Pseudo
@Mixin(targets = "xaero.map.graphics.TextureUploader", remap = false)
public abstract class XaeroUploadCalibrationMixin {
    // When enabled, the upload benchmark counts as finished and its average is replaced by Long.MAX_VALUE.
    @WrapOperation(method = {"requestUpload", "uploadTextures"},
            at = @At(value = "INVOKE", target = "Lxaero/map/graphics/TextureUploadBenchmark;isFinished(I)Z"))
    private boolean isUploadCalibrated(@Coerce Object benchmark, int type, Operation<Boolean> original) {
        // The || short-circuits, so while the setting is on the real isFinished is never called.
        return ExtraSettings.xaeroUploadCalibration || original.call(benchmark, type);
    }

    @WrapOperation(method = "requestUpload",
            at = @At(value = "INVOKE", target = "Lxaero/map/graphics/TextureUploadBenchmark;getAverage(I)J"))
    private long conservativeAverage(@Coerce Object benchmark, int type, Operation<Long> original) {
        // Likewise, while the setting is enabled the real getAverage is skipped; otherwise the
        // original result passes through unchanged.
        return ExtraSettings.xaeroUploadCalibration ? Long.MAX_VALUE : original.call(benchmark, type);
    }
}
