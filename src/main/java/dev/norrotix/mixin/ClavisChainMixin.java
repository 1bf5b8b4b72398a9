package dev.norrotix.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.norrotix.ClavisChains;
import dev.norrotix.ExtraSettings;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "it.hurts.shatterbyte.clavis.common.client.render.LockWorldRenderer", remap = false)
public abstract class ClavisChainMixin
{
    @Inject(method = "renderChain(Lcom/mojang/blaze3d/vertex/VertexConsumer;Lcom/mojang/blaze3d/vertex/PoseStack;IF)V", at = @At("HEAD"), cancellable = true)
    private static void norrotix$chain(VertexConsumer consumer, PoseStack stack, int light, float height, CallbackInfo callback)
    {
        if (ExtraSettings.clavisChains)
        {
            ClavisChains.render(consumer, stack, light, height);
            callback.cancel();
        }
    }
}
