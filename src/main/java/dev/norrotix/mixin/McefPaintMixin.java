/*
 * Throttles MCEF browser texture uploads. Each paint passes through a BrowserPaintGate, which
 * decides which dirty rectangles to upload now. A deferred frame is kept in an OwnedBrowserFrame
 * and registered with PendingBrowserPaints for a later flush. flushPendingPaint replays that frame
 * through onPaint, so it passes through the same wrapper again. When the limit is off or the
 * renderer has no texture yet, the gate and frame are reset and paints pass through unchanged;
 * closing the browser drops anything pending.
 */
package dev.norrotix.mixin;

import com.cinemamod.mcef.MCEFRenderer;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.norrotix.BrowserPaintGate;
import dev.norrotix.OwnedBrowserFrame;
import dev.norrotix.PendingBrowserPaint;
import dev.norrotix.PendingBrowserPaints;
import dev.norrotix.NorroTix;

import java.awt.Rectangle;
import java.nio.ByteBuffer;

import org.cef.browser.CefBrowser;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.cinemamod.mcef.MCEFBrowser", remap = false)
public abstract class McefPaintMixin implements PendingBrowserPaint {
    @Shadow
    @Final
    private MCEFRenderer renderer;

    @Shadow
    protected boolean showPopup;

    @Shadow
    protected boolean popupDrawn;

    @Shadow
    public abstract void onPaint(CefBrowser browser, boolean popup, Rectangle[] dirtyRects, ByteBuffer buffer, int width, int height);

    @Unique private final BrowserPaintGate norrotix$paintGate = new BrowserPaintGate();
    @Unique private final OwnedBrowserFrame norrotix$frame = new OwnedBrowserFrame();

    @WrapMethod(method = "onPaint(Lorg/cef/browser/CefBrowser;Z[Ljava/awt/Rectangle;Ljava/nio/ByteBuffer;II)V")
    private void norrotix$paint(
            CefBrowser browser,
            boolean popup,
            Rectangle[] dirtyRects,
            ByteBuffer buffer,
            int width,
            int height,
            Operation<Void> original
    ) {
        // Runs on every paint, before the NorroTix settings fields below are read.
        NorroTix.initialize();
        // A texture ID of zero means the renderer has no texture yet. In that case, as when the
        // limit is off, any stored frame and scheduled flush are dropped and the full original
        // paint runs.
        if (!NorroTix.mcefUploadLimit || renderer.getTextureID() == 0) {
            norrotix$paintGate.reset();
            norrotix$frame.discard();
            PendingBrowserPaints.cancel(this);
            original.call(browser, popup, dirtyRects, buffer, width, height);
            return;
        }

        // A visible or drawn popup is passed to the gate as blocking. The gate also receives the
        // current time and the fps limit to make its decision.
        var blocking = showPopup || popupDrawn;
        var upload = norrotix$paintGate.accept(
                dirtyRects,
                width,
                height,
                popup,
                blocking,
                System.nanoTime(),
                NorroTix.mcefUploadFps
        );
        // A null from the gate means nothing is uploaded now. The frame is stored and a flush is
        // scheduled so it can be uploaded later.
        if (upload == null) {
            if (norrotix$frame.store(buffer, width, height)) {
                PendingBrowserPaints.schedule(this);
                return;
            }

            // Fail open: if the frame could not be stored, upload it whole now.
            norrotix$paintGate.reset();
            upload = new Rectangle[]{new Rectangle(0, 0, width, height)};
        }

        if (upload != null) {
            // Only a non-popup upload with at least one rectangle consumes the stored frame, which
            // matches flushPendingPaint replaying frames as non-popup. An empty array leaves the
            // frame pending.
            if (!popup && upload.length > 0) {
                norrotix$frame.consumed();
                PendingBrowserPaints.cancel(this);
            }
            try {
                original.call(browser, popup, upload, buffer, width, height);
            } catch (RuntimeException | Error failure) {
                // The gate is reset so the next paint starts fresh rather than from a state that
                // assumed this upload succeeded.
                norrotix$paintGate.reset();
                throw failure;
            }
        }
    }

    @Override
    public boolean flushPendingPaint() {
        if (!norrotix$frame.pending()) {
            return false;
        }
        // With the limit off, the readiness check is skipped and the stored frame is replayed at
        // once.
        if (NorroTix.mcefUploadLimit && !norrotix$paintGate.ready(System.nanoTime(), NorroTix.mcefUploadFps)) {
            return true;
        }
        var upload = norrotix$paintGate.pendingRectangles();
        if (upload == null) {
            norrotix$frame.discard();
            return false;
        }
        // Goes through the wrapped onPaint, so the replay passes the gate again with popup false.
        // When that upload consumes the frame, pending() then returns false and the flush ends.
        onPaint((CefBrowser) (Object) this, false, upload, norrotix$frame.buffer(), norrotix$frame.width(), norrotix$frame.height());
        return norrotix$frame.pending();
    }

    @Inject(method = "close()V", at = @At("HEAD"))
    private void norrotix$close(CallbackInfo ci) {
        PendingBrowserPaints.cancel(this);
        norrotix$frame.discard();
        norrotix$paintGate.reset();
    }
}
