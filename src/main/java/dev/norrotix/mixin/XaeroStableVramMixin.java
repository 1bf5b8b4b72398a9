/*
 * When xaeroStableVram is on, stops MapLimiter from querying available VRAM and caps its
 * loaded-region limit through StableMapBudget.limit; when it is off, both paths run unchanged.
 */
package dev.norrotix.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.norrotix.ExtraSettings;
import dev.norrotix.StableMapBudget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "xaero.map.MapLimiter", remap = false)
public abstract class XaeroStableVramMixin {
    @Shadow(remap = false) private int availableVRAM;

    @Inject(method = "updateAvailableVRAM()V", at = @At("HEAD"), cancellable = true)
    private void avoidVramQuery(CallbackInfo ci) {
        if (ExtraSettings.xaeroStableVram) {
            // The field is set to -1 before cancelling, so it does not keep an earlier reading
            // after the query is skipped.
            this.availableVRAM = -1;
            ci.cancel();
        }
    }

    @WrapOperation(method = "applyLimit", at = @At(value = "INVOKE", target = "Lxaero/map/MapProcessor;getMaxLoadedRegionsConfig()I"))
    private int limitBudget(@Coerce Object processor, Operation<Integer> original) {
        // The configured value is always read, and the setting is checked on each call, so
        // toggling it applies at the next applyLimit.
        int configured = original.call(processor);
        return ExtraSettings.xaeroStableVram ? StableMapBudget.limit(configured) : configured;
    }
}
