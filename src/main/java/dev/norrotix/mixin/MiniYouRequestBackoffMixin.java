/*
 * Cancels a cached skin's ensureRequested call while the shared MINI_YOU tracker reports its URL
 * as blocked, so failures recorded by MiniYouFailureBackoffMixin hold off new requests. With
 * httpBackoff off, the tracker is not consulted and requests go ahead unchanged.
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
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.somake.somakeblocks.client.renderer.MiniYouSkinTextureCache$CachedSkin", remap = false)
public abstract class MiniYouRequestBackoffMixin {
    @Shadow @Final private String url;

    @Inject(method = "ensureRequested()V", at = @At("HEAD"), cancellable = true)
    private void norrotix$backoff(CallbackInfo ci) {
        if (ExtraSettings.httpBackoff && HttpRetryBackoff.MINI_YOU.blocked(url)) {
            ci.cancel();
        }
    }
}
