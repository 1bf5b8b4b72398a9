// Stand-in for Cobblemon's JsonPose: its companion keeps the animation factories by kind.
package com.cobblemon.mod.common.client.render.models.blockbench;

import java.util.HashMap;
import java.util.Map;

public final class JsonPose {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private final Map<String, BedrockAnimationReferenceFactory> factories = new HashMap<>();

        public void registerAnimationFactory(String kind, BedrockAnimationReferenceFactory factory) {
            factories.put(kind, factory);
        }
    }
}
