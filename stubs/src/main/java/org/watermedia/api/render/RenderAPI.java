// Stand-in for WATERMeDIA's RenderAPI: texture names without OpenGL; an upload checks its texture still exists.
package org.watermedia.api.render;

import java.nio.ByteBuffer;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class RenderAPI {
    private static final AtomicInteger NEXT = new AtomicInteger(1);
    private static final Set<Integer> TEXTURES = ConcurrentHashMap.newKeySet();

    private RenderAPI() {
    }

    public static int createTexture() {
        int texture = NEXT.getAndIncrement();
        TEXTURES.add(texture);
        return texture;
    }

    public static void deleteTexture(int texture) {
        TEXTURES.remove(texture);
    }

    public static boolean exists(int texture) {
        return TEXTURES.contains(texture);
    }

    /**
     * Nothing is uploaded here; WATERMeDIA's sends the pixels through OpenGL, allocating storage
     * when first is true.
     */
    public static void uploadBuffer(ByteBuffer buffer, int texture, int format, int width, int height, boolean first) {
        if (!exists(texture) || buffer.remaining() < width * height * 4) throw new IllegalArgumentException("bad upload");
    }
}
