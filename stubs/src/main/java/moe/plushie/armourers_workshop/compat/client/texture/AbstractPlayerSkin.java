// Stand-in for Armourer's Workshop's AbstractPlayerSkin: player skins kept by profile (identity).
package moe.plushie.armourers_workshop.compat.client.texture;

import java.util.IdentityHashMap;
import java.util.Map;

public class AbstractPlayerSkin {
    private static final Map<Object, AbstractPlayerSkin> SKINS = new IdentityHashMap<>();

    public static AbstractPlayerSkin of(Object profile) {
        AbstractPlayerSkin skin = SKINS.get(profile);
        if (skin == null) {
            skin = new AbstractPlayerSkin();
            SKINS.put(profile, skin);
        }
        return skin;
    }
}
