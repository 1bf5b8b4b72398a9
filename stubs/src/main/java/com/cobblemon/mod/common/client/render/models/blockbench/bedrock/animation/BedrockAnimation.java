// Stand-in for Cobblemon's BedrockAnimation: resolves each channel's expression for a bone, in one context.
package com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation;

import java.util.List;
import java.util.Map;

import com.bedrockk.molang.Expression;
import com.bedrockk.molang.runtime.value.MoValue;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;
import com.cobblemon.mod.common.client.render.models.blockbench.pose.Bone;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.cobblemon.mod.common.util.MoLangExtensionsKt;

import net.minecraft.client.model.geom.ModelPart;

public class BedrockAnimation {
    private final List<Expression> channels;
    private String name;

    public BedrockAnimation(List<Expression> channels) {
        this.channels = channels;
    }

    public boolean run(RenderContext context, Map<String, ModelPart> parts, Bone bone, PosableState state,
            float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch) {
        Map<String, MoValue> values = Map.of("anim_time", () -> ageInTicks / 20.0);
        // Only evaluates each channel and always returns true, unlike Cobblemon, which moves the
        // bones and parts.
        for (Expression channel : channels) MoLangExtensionsKt.resolve(state.getRuntime(), channel, values);
        return true;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void checkForErrors() {
    }
}
