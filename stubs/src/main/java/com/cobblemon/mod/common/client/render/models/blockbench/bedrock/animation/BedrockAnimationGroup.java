// Stand-in for Cobblemon's BedrockAnimationGroup: the animations of one .animation.json file, by name.
package com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation;

import java.util.Map;

public class BedrockAnimationGroup {
    private Map<String, BedrockAnimation> animations = Map.of();

    public Map<String, BedrockAnimation> getAnimations() {
        return animations;
    }
}
