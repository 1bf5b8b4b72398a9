/*
 * Camera photo bytes are decoded on a single daemon thread through a BoundedPreparation, which is
 * also given a Minecraft.execute hand-off, a Photo closer and a warning logger. request drops the
 * work when there is no connection. On completion, it discards the photo if the connection has
 * changed since the request. Otherwise it parks the native image in a thread-local for exactly the
 * duration of TextureCache.addImage, so code reached from that call can claim it with take.
 * Anything left unclaimed is closed afterwards.
 */
package dev.norrotix;

import com.mojang.blaze3d.platform.NativeImage;

import de.maxhenkel.camera.ImageTools;
import de.maxhenkel.camera.TextureCache;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.Executors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;

import org.slf4j.LoggerFactory;

/** Decodes Camera photos on a background thread and hands the native image over on the main thread. */
public final class CameraPhotoPreparation {
    /**
     * close releases the native image memory and flushes the buffered image's resources.
     */
    private record Photo(BufferedImage buffered, NativeImage nativeImage) implements AutoCloseable {
        @Override
        public void close() {
            nativeImage.close();
            buffered.flush();
        }
    }

    /**
     * Thread-local, so only the thread that set the image can take it.
     */
    private static final ThreadLocal<NativeImage> prepared = new ThreadLocal<>();
    private static final BoundedPreparation<Photo> queue = new BoundedPreparation<>(
            4,
            Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "Lua Camera photos");
                t.setDaemon(true);
                return t;
            }),
            task -> Minecraft.getInstance().execute(task),
            Photo::close,
            error -> LoggerFactory.getLogger("Lua Performance").warn("Camera photo preparation failed; Camera may request the photo again", error));

    public static void clear() { queue.invalidate(); }

    /** Returns the prepared image for the current thread once, or null when none is pending. */
    public static NativeImage take() {
        NativeImage value = prepared.get();
        // Removing the value makes a second call return null, so one image is never handed out
        // twice.
        prepared.remove();
        return value;
    }

    public static void request(UUID id, byte[] data) {
        Minecraft mc = Minecraft.getInstance();
        ClientPacketListener connection = mc.getConnection();
        if (connection == null) return;
        queue.submit(() -> {
            BufferedImage image = ImageTools.fromBytes(data);
            // Throwing here keeps a null image from ever reaching toNativeImage or the finish
            // step.
            if (image == null) throw new IOException("Unsupported Camera photo");
            try {
                return new Photo(image, ImageTools.toNativeImage(image));
            } catch (RuntimeException | Error error) {
                // Frees the decoded image when the native conversion fails, since no Photo exists
                // yet to own it.
                image.flush();
                throw error;
            }
        }, photo -> {
            // A disconnect or reconnect since the request replaces the connection, so the stale
            // photo is closed instead of being cached.
            if (mc.getConnection() != connection) {
                photo.close();
                return;
            }
            // Set before addImage so that code it reaches can call take; the finally block below
            // closes the image if nobody claimed it.
            prepared.set(photo.nativeImage());
            try {
                TextureCache.instance().addImage(id, photo.buffered());
            } finally {
                NativeImage leftover = take();
                if (leftover != null) leftover.close();
                photo.buffered().flush();
            }
        });
    }
}
