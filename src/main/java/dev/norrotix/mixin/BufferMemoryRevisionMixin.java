package dev.norrotix.mixin;

import com.mojang.blaze3d.vertex.ByteBufferBuilder;

import dev.norrotix.BufferMemoryRevision;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ByteBufferBuilder.class)
public abstract class BufferMemoryRevisionMixin
{
    @Inject(method = "<init>(I)V", at = @At("RETURN"))
    private void norrotix$created(int capacity, CallbackInfo callback)
    {
        BufferMemoryRevision.changed();
    }

    @Inject(method = "resize(I)V", at = @At("RETURN"))
    private void norrotix$resized(int capacity, CallbackInfo callback)
    {
        BufferMemoryRevision.changed();
    }

    @Inject(method = "close()V", at = @At("RETURN"))
    private void norrotix$closed(CallbackInfo callback)
    {
        BufferMemoryRevision.changed();
    }
}
