/*
 * Lets a display's VideoPlayer be prepared through WaterPlayerPreparation before switchVideoMode
 * builds one, when ExtraSettings.waterAsyncStartup is on. The HEAD hook creates an
 * AsyncResourceSlot, submits it and cancels the switch. Later switches resubmit it and keep
 * cancelling until the slot is ready. Once it is ready the switch runs, and the NEW hook hands
 * over the prepared player instead of constructing one, then drops the slot. Release closes any
 * slot still held, using WaterPlayerPreparation::dispose.
 */
package dev.norrotix.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.norrotix.AsyncResourceSlot;
import dev.norrotix.ExtraSettings;
import dev.norrotix.WaterPlayerPreparation;

import java.util.concurrent.Executor;

import me.srrapero720.waterframes.DisplaysConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.watermedia.api.player.PlayerAPI;
import org.watermedia.api.player.videolan.VideoPlayer;

@Pseudo
@Mixin(targets = "me.srrapero720.waterframes.client.display.Display", remap = false)
public abstract class WaterDisplayStartupMixin {
    @Shadow private boolean released;
    @Shadow private boolean notVideo;
    @Unique private AsyncResourceSlot<VideoPlayer> player;

    @Inject(method = "switchVideoMode", at = @At("HEAD"), cancellable = true)
    private void prepare(CallbackInfo ci) {
        // A released display never switches, whatever the slot state.
        if (this.released) {
            ci.cancel();
            return;
        }
        if (this.player != null && !this.player.failed()) {
            // Readiness is checked again after submit, since submit can leave the slot ready. A
            // slot that is already ready lets the switch proceed without resubmitting.
            if (!this.player.ready()) WaterPlayerPreparation.submit(this.player);
            if (!this.player.ready()) ci.cancel();
            return;
        }
        // Each of these conditions falls back to the unmodified switch. They are checked only when
        // there is no slot or the slot has failed.
        if (!ExtraSettings.waterAsyncStartup || this.notVideo || !DisplaysConfig.useMultimedia()
                || !PlayerAPI.isReady()) return;
        // A failed slot is kept rather than replaced, so preparation is not retried and every
        // later switch runs unmodified at HEAD.
        if (this.player != null && this.player.failed()) return;

        this.player = new AsyncResourceSlot<>();
        WaterPlayerPreparation.submit(this.player);
        ci.cancel();
    }

    @WrapOperation(method = "switchVideoMode",
            at = @At(value = "NEW",
                    target = "(Ljava/util/concurrent/Executor;)Lorg/watermedia/api/player/videolan/VideoPlayer;"))
    private VideoPlayer prepareVideoPlayer(Executor executor, Operation<VideoPlayer> original) {
        if (this.player != null) {
            // A null from take falls back to the normal constructor and leaves the slot in place.
            VideoPlayer ready = this.player.take();
            if (ready != null) {
                this.player = null;
                return ready;
            }
        }
        return original.call(executor);
    }

    @Inject(method = "release", at = @At("HEAD"))
    private void cancelPreparation(CallbackInfo ci) {
        // The slot is closed but stays in the field. After release, the released check at HEAD
        // cancels every later switch anyway.
        if (this.player != null) this.player.close(WaterPlayerPreparation::dispose);
    }
}
