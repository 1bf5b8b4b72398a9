/*
 * Hooks the failure handler of the MiniYou remote texture load. When HTTP backoff is enabled, it
 * reports the texture's URL, the throwable and the configured retry seconds to the shared MINI_YOU
 * backoff tracker. Nothing is cancelled, so the failure handler itself still runs;
 * MiniYouRequestBackoffMixin reads the same tracker.
 */
package dev.norrotix.mixin;

import dev.norrotix.ExtraSettings;
import dev.norrotix.HttpRetryBackoff;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.somake.somakeblocks.client.renderer.MiniYouRemoteTexture", remap = false)
public abstract class MiniYouFailureBackoffMixin {
    @Shadow @Final private String urlString;

    @Inject(method = "lambda$load$3(Ljava/lang/Throwable;)Ljava/lang/Void;", at = @At("HEAD"))
    private void norrotix$failure(Throwable failure, CallbackInfoReturnable<Void> cir) {
        if (ExtraSettings.httpBackoff) {
            HttpRetryBackoff.MINI_YOU.failed(urlString, failure, ExtraSettings.retrySeconds);
        }
    }
}
