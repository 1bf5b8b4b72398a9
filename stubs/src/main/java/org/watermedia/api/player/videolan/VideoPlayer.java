// Stand-in for WATERMeDIA's VideoPlayer: a VLC player whose decoded frames go to its texture on the render thread.
package org.watermedia.api.player.videolan;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

import org.watermedia.api.render.RenderAPI;

public class VideoPlayer {
    private static final int GL_BGRA = 0x80E1;
    private final Executor renderThread;
    private final int texture = RenderAPI.createTexture();
    private int width;
    private int height;
    private int volume = 100;
    private long time;

    public VideoPlayer(Executor renderThread) {
        this.renderThread = renderThread;
    }

    public int texture() {
        return texture;
    }

    /** VLC's display callback: uploads the frame on the render thread, allocating on the first frame and new sizes. */
    public void display(ByteBuffer buffer, int width, int height) {
        renderThread.execute(new Runnable() {
            @Override
            public void run() {
                lambda$display$0(buffer, width, height);
            }
        });
    }

    private void lambda$display$0(ByteBuffer buffer, int width, int height) {
        boolean allocation = width != this.width || height != this.height;
        this.width = width;
        this.height = height;
        RenderAPI.uploadBuffer(buffer, texture, GL_BGRA, width, height, allocation);
    }

    public void seekTo(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }

    public void release() {
        renderThread.execute(new Runnable() {
            @Override
            public void run() {
                lambda$release$1();
            }
        });
    }

    private void lambda$release$1() {
        RenderAPI.deleteTexture(texture);
    }
}
