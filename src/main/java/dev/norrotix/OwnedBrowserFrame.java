package dev.norrotix;

import java.nio.ByteBuffer;

/**
 * Owned copy of the latest browser frame, kept as pending until it is consumed.
 */
public final class OwnedBrowserFrame {
    private ByteBuffer buffer;
    private int width, height;
    private boolean pending;

    public boolean store(ByteBuffer source, int width, int height) {
        long bytes = (long) width * height * 4L;
        if (width < 1 || height < 1 || bytes > 64L * 1024L * 1024L || source.remaining() < bytes) return false;
        int length = (int) bytes;
        if (buffer == null || buffer.capacity() < length) buffer = ByteBuffer.allocateDirect(length);
        var copy = source.duplicate(); copy.limit(copy.position() + length);
        buffer.clear(); buffer.put(copy); buffer.flip();
        this.width = width; this.height = height; pending = true;
        return true;
    }
    public boolean pending() { return pending; }
    public ByteBuffer buffer() { return buffer; }
    public int width() { return width; }
    public int height() { return height; }
    public void consumed() { pending = false; }
    /** Drops the pending frame and releases the copy. */
    public void discard() { pending = false; buffer = null; }
}
