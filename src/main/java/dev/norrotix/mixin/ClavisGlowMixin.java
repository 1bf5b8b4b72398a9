package dev.norrotix.mixin;

import dev.norrotix.BoundedMemo;
import dev.norrotix.NorroTix;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "it.hurts.shatterbyte.clavis.common.client.render.LockWorldRenderer", remap = false)
public abstract class ClavisGlowMixin
{
    @Unique private static final BoundedMemo<ResourceLocation, RenderType> norrotix$glow = new BoundedMemo<>(128);

    @Inject(method = "lambda$static$1", at = @At("HEAD"), cancellable = true)
    private static void norrotix$get(ResourceLocation texture, CallbackInfoReturnable<RenderType> callback)
    {
        NorroTix.initialize();
        if (NorroTix.clavisGlowCache)
        {
            RenderType cached = norrotix$glow.get(texture);
            if (cached != null)
                callback.setReturnValue(cached);
        }
    }

    @Inject(method = "lambda$static$1", at = @At("RETURN"))
    private static void norrotix$save(ResourceLocation texture, CallbackInfoReturnable<RenderType> callback)
    {
        if (NorroTix.clavisGlowCache)
            norrotix$glow.put(texture, callback.getReturnValue());
    }
}
