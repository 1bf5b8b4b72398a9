/*
 * Replaces the texture upload in a video player's display callback with direct OpenGL calls,
 * optionally throttled. When videoUploadLimit is on, this player's UploadGate is given the time,
 * videoUploadFps, texture, size and allocation flag, and decides whether the frame is uploaded.
 * The release callback resets the gate.
 */
package dev.norrotix.mixin;

import dev.norrotix.NorroTix;
import dev.norrotix.UploadGate;

import java.nio.ByteBuffer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "org.watermedia.api.player.videolan.VideoPlayer", remap = false)
public abstract class VideoUploadMixin {
    @Unique private final UploadGate norrotix$gate = new UploadGate();

    @Redirect(method = "lambda$display$0",
            at = @At(value = "INVOKE",
                    target = "Lorg/watermedia/api/render/RenderAPI;uploadBuffer(Ljava/nio/ByteBuffer;IIIIZ)V"))
    private void norrotix$upload(ByteBuffer buffer, int texture, int format, int width, int height,
                                          boolean allocation) {
        NorroTix.initialize();
        if (NorroTix.videoUploadLimit && !this.norrotix$gate.allow(System.nanoTime(),
                NorroTix.videoUploadFps, texture, width, height, allocation)) {
            // A refused frame is simply not uploaded, so the texture keeps its previous contents.
            return;
        }

        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
        // Row length and skip values are zeroed so that rows are read tightly packed from the
        // start of the buffer, whatever earlier code left in that state.
        GL11.glPixelStorei(GL11.GL_UNPACK_ROW_LENGTH, 0);
        GL11.glPixelStorei(GL11.GL_UNPACK_SKIP_PIXELS, 0);
        GL11.glPixelStorei(GL11.GL_UNPACK_SKIP_ROWS, 0);
        // An allocating upload defines RGBA storage of width by height. Otherwise the existing
        // storage is overwritten from 0,0 and must already be at least that size. In both branches
        // each pixel is read as one 32-bit word in reversed byte order.
        if (allocation) {
            GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width, height, 0,
                    format, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, buffer);
        } else {
            GL11.glTexSubImage2D(GL11.GL_TEXTURE_2D, 0, 0, 0, width, height, format,
                    GL12.GL_UNSIGNED_INT_8_8_8_8_REV, buffer);
        }
    }

    @Inject(method = "lambda$release$1", at = @At("HEAD"))
    private void norrotix$release(CallbackInfo ci) {
        this.norrotix$gate.reset();
    }
}
