/*
 * Calls clear on TrackedUniformValues.GLOBAL at the start of each invalidateVariables, so mirrored
 * colors and matrices do not outlast that reset.
 */
package dev.norrotix.mixin;

import dev.norrotix.TrackedUniformValues;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "moe.plushie.armourers_workshop.compat.client.platform.opnegl.AbstractGLUniformState", remap = false)
public abstract class AwUniformResetMixin {
    @Inject(method = "invalidateVariables()V", at = @At("HEAD"))
    private void norrotix$reset(final CallbackInfo outcome) { TrackedUniformValues.GLOBAL.clear(); }
}
