/*
 * Redirects the texture create and delete calls made inside the VideoPlayer constructor, so a
 * texture set up ahead of time by WaterPlayerPreparation can be used instead of a new one.
 */
package dev.norrotix.mixin;

import dev.norrotix.WaterPlayerPreparation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.watermedia.api.render.RenderAPI;

@Pseudo
@Mixin(targets = "org.watermedia.api.player.videolan.VideoPlayer", remap = false)
public abstract class WaterPlayerConstructorMixin {
    @Redirect(method = "<init>(Lorg/watermedia/videolan4j/factory/MediaPlayerFactory;Ljava/util/concurrent/Executor;)V",
            at = @At(value = "INVOKE", target = "Lorg/watermedia/api/render/RenderAPI;createTexture()I"))
    private int redirectCreateTexture() {
        // A null result means nothing was prepared, so the normal RenderAPI texture is created.
        Integer texture = WaterPlayerPreparation.texture();
        return texture == null ? RenderAPI.createTexture() : texture;
    }

    @Redirect(method = "<init>(Lorg/watermedia/videolan4j/factory/MediaPlayerFactory;Ljava/util/concurrent/Executor;)V",
            at = @At(value = "INVOKE", target = "Lorg/watermedia/api/render/RenderAPI;deleteTexture(I)V"))
    private void redirectDeleteTexture(int texture) {
        // While preparing is true, the delete goes to WaterPlayerPreparation instead of RenderAPI.
        if (WaterPlayerPreparation.preparing()) WaterPlayerPreparation.deleteTexture(texture);
        else RenderAPI.deleteTexture(texture);
    }
}
