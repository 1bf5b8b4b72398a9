/*
 * Routes BasePlayer.setVolume either through a per-player LatestVolumeQueue run on
 * WaterVolumeWork.WORKER or straight to the original method. Queuing needs WaterVolumeWork active,
 * waterAsyncVolume on and raw present; otherwise any existing queue is closed and the volume is
 * set directly. Both methods synchronize on the player, so queue creation and clearing don't race,
 * and the observed codes tag the path taken.
 */
package dev.norrotix.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.norrotix.AudioVolumePolicy;
import dev.norrotix.ExtraSettings;
import dev.norrotix.LatestVolumeQueue;
import dev.norrotix.WaterAudioAccess;
import dev.norrotix.WaterVolumeWork;

import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.watermedia.videolan4j.player.base.AudioApi;
import org.watermedia.videolan4j.player.component.CallbackMediaPlayerComponent;

@Pseudo
@Mixin(targets = "org.watermedia.api.player.videolan.BasePlayer", remap = false)
public abstract class WaterVolumeNativeMixin {
    @Shadow(remap = false) private CallbackMediaPlayerComponent raw;
    @Shadow(remap = false) protected ReentrantLock lock;
    /**
     * Created on the first queued call, and set back to null when queued mode ends or on release
     * and init.
     */
    @Unique private volatile LatestVolumeQueue<AudioApi> volumeQueue;

    // Queues volume changes to a worker when enabled; otherwise drops the queue and sets the volume directly.
    @WrapMethod(method = "setVolume(I)V")
    private synchronized void wrapSetVolume(int volume, Operation<Void> original) {
        if (WaterVolumeWork.active() && ExtraSettings.waterAsyncVolume && this.raw != null) {
            AudioApi audio = this.raw.mediaPlayer().audio();
            if (this.volumeQueue == null) {
                this.volumeQueue = new LatestVolumeQueue<>(WaterVolumeWork.WORKER,
                        this.lock, (target, value) -> { if (this.raw != null && this.raw.mediaPlayer().audio() == target) {
                            // The worker applies the value only if raw still yields the same audio
                            // object that was queued, so a value aimed at a replaced player is
                            // skipped.
                            AudioVolumePolicy.apply(target, value, WaterAudioAccess.INSTANCE); WaterVolumeWork.observed(6);
                        }},
                        error -> LoggerFactory.getLogger("Lua Performance").warn("TV volume/mute command failed", error));
            }
            // On a false result all three conditions still held, so the chain below tags nothing,
            // and the queue is closed before a direct set.
            if (this.volumeQueue.request(audio, volume)) { WaterVolumeWork.observed(0); return; }
            WaterVolumeWork.observed(1);
        }
        if (!WaterVolumeWork.active()) WaterVolumeWork.observed(2);
        else if (!ExtraSettings.waterAsyncVolume) WaterVolumeWork.observed(3);
        else if (this.raw == null) WaterVolumeWork.observed(4);
        if (this.volumeQueue != null) {
            WaterVolumeWork.observed(5);
            this.volumeQueue.close();
            this.volumeQueue = null;
            // The lock is held around the direct call, using the same lock the queue was built
            // with.
            this.lock.lock();
            try { original.call(volume); } finally { this.lock.unlock(); }
            return;
        }
        original.call(volume);
    }

    @Inject(method = {"release", "init"}, at = @At("HEAD"))
    private synchronized void clearVolumeQueue(CallbackInfo ci) {
        if (this.volumeQueue != null) { this.volumeQueue.close(); this.volumeQueue = null; }
    }
}
