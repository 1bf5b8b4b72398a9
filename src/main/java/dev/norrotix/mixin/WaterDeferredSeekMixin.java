/*
 * Holds back forced seeks on a display by routing them through a PendingPlayerSeek kept for each
 * display. A forceSeek call runs only when request allows it. request is given whether a media
 * player exists and whether the display is released or not a video. The seek state is consulted
 * again after each switchVideoMode and at the end of each tick, where consume decides whether to
 * replay forceSeek. Releasing the display clears it.
 */
package dev.norrotix.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.norrotix.PendingPlayerSeek;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.watermedia.api.player.videolan.VideoPlayer;

@Pseudo
@Mixin(targets = "me.srrapero720.waterframes.client.display.Display", remap = false)
public abstract class WaterDeferredSeekMixin {
    @Shadow private VideoPlayer mediaPlayer;
    @Shadow private boolean released;
    @Shadow private boolean notVideo;
    @Shadow public abstract void forceSeek();
    @Unique private final PendingPlayerSeek seek = new PendingPlayerSeek();

    @WrapMethod(method = "forceSeek")
    private void deferForceSeek(Operation<Void> original) {
        if (this.seek.request(this.mediaPlayer != null, this.released || this.notVideo)) original.call();
    }

    @WrapMethod(method = "switchVideoMode")
    private void afterSwitchVideoMode(Operation<Void> original) {
        original.call();
        // The replay runs after the original, so it sees any player that the switch created.
        replay();
    }

    @Inject(method = "tick", at = @At("RETURN"))
    private void onTick(CallbackInfo ci) {
        replay();
    }

    @Inject(method = "release", at = @At("HEAD"))
    private void onRelease(CallbackInfo ci) {
        this.seek.clear();
    }

    @Unique
    private void replay() {
        // This forceSeek goes through the wrapper again, so the replayed seek is itself checked by
        // request.
        if (this.seek.consume(this.mediaPlayer != null, this.released || this.notVideo)) forceSeek();
    }
}
