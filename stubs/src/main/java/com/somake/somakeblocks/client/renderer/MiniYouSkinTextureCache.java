// Stand-in for SoMake Blocks' MiniYouSkinTextureCache: a Mini You skin, requested again after a failed download.
package com.somake.somakeblocks.client.renderer;

public class MiniYouSkinTextureCache {
    public static final class CachedSkin {
        private final String url;
        private MiniYouRemoteTexture texture;

        public CachedSkin(String url) {
            this.url = url;
        }

        public void ensureRequested() {
            if (texture != null && !texture.failed()) return;
            texture = new MiniYouRemoteTexture(url);
            texture.load();
        }
    }
}
