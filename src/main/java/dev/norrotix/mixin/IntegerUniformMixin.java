/*
 * After the target integer uniform's upload method returns, passes the value it returned to this
 * object's UniformMirror remember method; @Pseudo keeps the mixin from failing when the target
 * class is absent.
 */
package dev.norrotix.mixin;

import dev.norrotix.UniformMirror;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "moe.plushie.armourers_workshop.compat.client.platform.opnegl.AbstractGLUniform$IntValue", remap = false)
public abstract class IntegerUniformMixin {
    /**
     * Records the uploaded value in the uniform's mirror.
     */
    @Inject(method = "upload(Ljava/lang/Integer;)Ljava/lang/Integer;", at = @At("RETURN"))
    private void norrotix$uploaded(Integer value, CallbackInfoReturnable<Integer> callback) {
        ((UniformMirror) this).norrotix$remember(callback.getReturnValue());
    }
}
