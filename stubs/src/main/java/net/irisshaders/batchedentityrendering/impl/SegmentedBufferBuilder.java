// Stand-in for Iris's SegmentedBufferBuilder: one byte buffer per render type, for batched entity rendering.
package net.irisshaders.batchedentityrendering.impl;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.ByteBufferBuilder;

import net.minecraft.client.renderer.RenderType;

public class SegmentedBufferBuilder {
    /** How often the allocated size was summed. */
    public static int sums;

    private final Map<RenderType, ByteBufferBuilder> buffers;

    public SegmentedBufferBuilder() {
        buffers = new HashMap<>();
    }

    public ByteBufferBuilder getBuffer(RenderType type) {
        return buffers.computeIfAbsent(type, key -> new ByteBufferBuilder(256));
    }

    public long getAllocatedSize() {
        sums++;
        long size = 0;
        for (ByteBufferBuilder buffer : buffers.values()) size += buffer.capacity();
        return size;
    }

    public void close() {
        buffers.values().forEach(ByteBufferBuilder::close);
        buffers.clear();
    }
}
