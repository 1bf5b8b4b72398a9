/*
 * Wraps the setVolume call that the display makes inside its tick, so that call runs while
 * WaterVolumeWork marks volume work as in progress.
 */
package dev.norrotix.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.norrotix.WaterVolumeWork;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.watermedia.api.player.videolan.VideoPlayer;

@Pseudo
@Mixin(targets = "me.srrapero720.waterframes.client.display.Display", remap = false)
public abstract class WaterDisplayVolumeMixin {
    // Marks volume changes made during the display tick so they can be handled asynchronously.
    @WrapOperation(method = "tick", at = @At(value = "INVOKE", target = "Lorg/watermedia/api/player/videolan/VideoPlayer;setVolume(I)V"))
    private void tickVolume(VideoPlayer player, int volume, Operation<Void> original) {
        // Keeps the value that enter returns and passes it back to exit, and the finally block
        // runs exit even when the wrapped call throws.
        boolean previous = WaterVolumeWork.enter();
        try { original.call(player, volume); }
        finally { WaterVolumeWork.exit(previous); }
    }
}
