package dev.norrotix.mixin;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;
import com.cobblemon.mod.common.client.render.models.blockbench.pose.Bone;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.norrotix.ExtraSettings;
import dev.norrotix.MolangContextReuse;

import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockAnimation", remap = false)
public abstract class CobbleAnimationContextMixin
{
    @WrapMethod(method = "run(Lcom/cobblemon/mod/common/client/render/models/blockbench/repository/RenderContext;Ljava/util/Map;Lcom/cobblemon/mod/common/client/render/models/blockbench/pose/Bone;Lcom/cobblemon/mod/common/client/render/models/blockbench/PosableState;FFFFF)Z")
    private boolean scope(
        RenderContext context,
        Map<String, ModelPart> parts,
        Bone bone,
        PosableState state,
        float limbSwing,
        float limbSwingAmount,
        float ageInTicks,
        float headYaw,
        float headPitch,
        Operation<Boolean> original
    )
    {
        if (!ExtraSettings.cobbleContextReuse)
            return original.call(
                context,
                parts,
                bone,
                state,
                limbSwing,
                limbSwingAmount,
                ageInTicks,
                headYaw,
                headPitch
            );

        return MolangContextReuse.animation(
            state.getRuntime(),
            () -> original.call(
                context,
                parts,
                bone,
                state,
                limbSwing,
                limbSwingAmount,
                ageInTicks,
                headYaw,
                headPitch
            )
        );
    }
}
