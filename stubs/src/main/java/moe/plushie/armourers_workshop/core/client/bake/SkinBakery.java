// Stand-in for Armourer's Workshop's SkinBakery: the baked skin models, kept by id.
package moe.plushie.armourers_workshop.core.client.bake;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SkinBakery {
    private static final Map<String, Object> BAKED = new ConcurrentHashMap<>();

    private SkinBakery() {
    }

    public static void clear() {
        BAKED.clear();
    }
}
