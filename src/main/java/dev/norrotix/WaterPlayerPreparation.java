package dev.norrotix;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import net.minecraft.client.Minecraft;

import org.slf4j.LoggerFactory;
import org.watermedia.api.player.videolan.VideoPlayer;
import org.watermedia.api.render.RenderAPI;

/**
 * Builds WaterFrames TV players on a worker thread. The player's texture is made beforehand on the render thread
 * and handed to the constructor there; textures it deletes meanwhile are deleted on the render thread.
 */
public final class WaterPlayerPreparation {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "Lua TV players");
        thread.setDaemon(true);
        return thread;
    });
    private static final ThreadLocal<Integer> TEXTURE = new ThreadLocal<>();

    private WaterPlayerPreparation() {
    }

    /** Starts building the slot's player unless it is pending, ready, closed or failed (render thread). */
    public static void submit(AsyncResourceSlot<VideoPlayer> slot) {
        if (!slot.begin()) return;
        int texture = RenderAPI.createTexture();
        try {
            WORKER.execute(() -> {
                TEXTURE.set(texture);
                try {
                    slot.complete(new VideoPlayer(Minecraft.getInstance()::execute), WaterPlayerPreparation::dispose);
                } catch (RuntimeException | LinkageError failure) {
                    slot.fail();
                    deleteTexture(texture);
                    LoggerFactory.getLogger("Lua Performance").warn("TV player preparation failed", failure);
                } finally {
                    TEXTURE.remove();
                }
            });
        } catch (RejectedExecutionException busy) {
            slot.rejected();
            RenderAPI.deleteTexture(texture);
        }
    }

    /** The texture made for the player being built on this thread, or null on any other thread. */
    public static Integer texture() {
        return TEXTURE.get();
    }

    public static boolean preparing() {
        return TEXTURE.get() != null;
    }

    /** Deletes a texture on the render thread. */
    public static void deleteTexture(int texture) {
        Minecraft.getInstance().execute(() -> RenderAPI.deleteTexture(texture));
    }

    public static void dispose(VideoPlayer player) {
        player.release();
    }
}
