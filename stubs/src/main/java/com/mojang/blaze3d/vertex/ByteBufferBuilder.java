// Stand-in for Minecraft's ByteBufferBuilder: a growing byte buffer (on the heap here, not native memory).
package com.mojang.blaze3d.vertex;

import java.nio.ByteBuffer;

public class ByteBufferBuilder implements AutoCloseable {
    private ByteBuffer buffer;
    private int writeOffset;

    public ByteBufferBuilder(int capacity) {
        buffer = ByteBuffer.allocate(capacity);
    }

    /** Makes room for the bytes and returns where they start. */
    public int reserve(int bytes) {
        if (writeOffset + bytes > buffer.capacity()) resize(Math.max(buffer.capacity() * 2, writeOffset + bytes));
        int start = writeOffset;
        writeOffset += bytes;
        return start;
    }

    /** Bytes allocated (0 once closed). */
    public long capacity() {
        return buffer == null ? 0 : buffer.capacity();
    }

    private void resize(int capacity) {
        buffer = ByteBuffer.allocate(capacity).put(0, buffer, 0, writeOffset);
    }

    @Override
    public void close() {
        buffer = null;
        writeOffset = 0;
    }
}
