package dev.norrotix.mixin;

import dev.norrotix.CobbledexNames;
import dev.norrotix.CobbledexWarmupGate;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.cobbledex.CategorySizer", remap = false)
public abstract class CobbledexWarmupMixin
{
    @Inject(method = "warmOneCategory()V", at = @At("HEAD"), cancellable = true)
    private void waitForClick(CallbackInfo callback)
    {
        if (CobbledexWarmupGate.blocked())
            callback.cancel();
    }

    @Inject(method = "invalidateCache()V", at = @At("HEAD"))
    private void invalidate(CallbackInfo callback)
    {
        CobbledexNames.clear();
    }
}
