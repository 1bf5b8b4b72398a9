// Stand-in for Cobblemon's BedrockAnimationAdapter: reads an animation; its bone channels are not parsed here.
package com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

public final class BedrockAnimationAdapter implements JsonDeserializer<BedrockAnimation> {
    public static final BedrockAnimationAdapter INSTANCE = new BedrockAnimationAdapter();

    private BedrockAnimationAdapter() {
    }

    @Override
    public BedrockAnimation deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        // Ignores the JSON and yields no channels, unlike Cobblemon, which parses them.
        return new BedrockAnimation(List.of());
    }
}
