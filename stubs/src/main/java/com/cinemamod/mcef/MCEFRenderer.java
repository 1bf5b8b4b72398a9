// Stand-in for MCEF's MCEFRenderer: the browser texture, kept as BGRA bytes in memory instead of on the GPU.
package com.cinemamod.mcef;

import java.awt.Rectangle;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public class MCEFRenderer {
    private static final AtomicInteger NEXT = new AtomicInteger(1);
    private int textureID;
    private byte[] pixels = new byte[0];
    private int width;

    public void initialize() {
        textureID = NEXT.getAndIncrement();
    }

    public int getTextureID() {
        return textureID;
    }

    /** Copies the dirty rectangle of a width x height frame into the texture (reallocated on a new size). */
    public void onPaint(ByteBuffer buffer, int width, int height, Rectangle dirty) {
        if (textureID == 0) throw new IllegalStateException("texture deleted");
        if (width != this.width || pixels.length != width * height * 4) {
            pixels = new byte[width * height * 4];
            this.width = width;
        }
        for (int y = dirty.y; y < dirty.y + dirty.height; y++) {
            int at = (y * width + dirty.x) * 4;
            buffer.get(buffer.position() + at, pixels, at, dirty.width * 4);
        }
    }

    /** The first byte of a pixel. */
    public byte pixel(int x, int y) {
        return pixels[(y * width + x) * 4];
    }

    public void cleanup() {
        textureID = 0;
    }
}
