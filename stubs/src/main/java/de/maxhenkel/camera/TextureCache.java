// Stand-in for Camera's TextureCache: photo textures by photo id.
package de.maxhenkel.camera;

import java.awt.image.BufferedImage;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.mojang.blaze3d.platform.NativeImage;

public final class TextureCache {
    private static final TextureCache INSTANCE = new TextureCache();
    private final Map<UUID, NativeImage> textures = new ConcurrentHashMap<>();

    public static TextureCache instance() {
        return INSTANCE;
    }

    public NativeImage getImage(UUID id) {
        return textures.get(id);
    }

    public void addImage(UUID id, BufferedImage image) {
        NativeImage previous = textures.put(id, ImageTools.toNativeImage(image));
        if (previous != null) previous.close();
    }
}
