/*
 * Mirrors the aw_ColorModulator vec4 uniform on the CPU side in TrackedUniformValues, keyed by the
 * program and location read through AwUniformAccess. At the head of download, a stored copy is
 * returned in place of the real read. On return from download and upload, the resulting vector is
 * written back into the mirror. Any other uniform name, the setting being off or a null value
 * drops the entry instead. One four-float buffer is reused as scratch for both reads and writes.
 */
package dev.norrotix.mixin;

import dev.norrotix.AwColorMirrorAccess;
import dev.norrotix.AwUniformAccess;
import dev.norrotix.NorroTix;
import dev.norrotix.TrackedUniformValues;

import java.nio.FloatBuffer;

import moe.plushie.armourers_workshop.core.math.OpenVector4f;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "moe.plushie.armourers_workshop.compat.client.platform.opnegl.AbstractGLUniform$Vec4fValue", remap = false)
public abstract class AwColorMirrorMixin implements AwColorMirrorAccess {
    @Unique
    private final FloatBuffer norrotix$buffer = FloatBuffer.allocate(4);

    @Override
    public void norrotix$invalidateColor() {
        // The cast needs the target to implement AwUniformAccess, which supplies the program and
        // location that key the mirror.
        final var slot = (AwUniformAccess) this;
        TrackedUniformValues.GLOBAL.invalidate(slot.norrotix$uniformProgram(), slot.norrotix$uniformLocation());
    }

    @Inject(method = "download()Lmoe/plushie/armourers_workshop/core/math/OpenVector4f;", at = @At("HEAD"), cancellable = true)
    private void norrotix$read(final CallbackInfoReturnable<OpenVector4f> outcome) {
        final var slot = (AwUniformAccess) this;
        // Falls through to the real download when the mirror is off, the uniform has another name,
        // or copyTo reports that nothing is stored for this key.
        if (!NorroTix.awColorMirror || !"aw_ColorModulator".equals(slot.norrotix$uniformName())
        || !TrackedUniformValues.GLOBAL.copyTo(slot.norrotix$uniformProgram(), slot.norrotix$uniformLocation(), norrotix$buffer, 4)) { return; }
        // Built from the buffer that copyTo has just filled.
        outcome.setReturnValue(new OpenVector4f(norrotix$buffer));
    }

    @Inject(method = "download()Lmoe/plushie/armourers_workshop/core/math/OpenVector4f;", at = @At("RETURN"))
    private void norrotix$downloaded(final CallbackInfoReturnable<OpenVector4f> outcome) {
        norrotix$remember(outcome.getReturnValue());
    }

    @Inject(method = "upload(Lmoe/plushie/armourers_workshop/core/math/OpenVector4f;)Lmoe/plushie/armourers_workshop/core/math/OpenVector4f;", at = @At("RETURN"))
    private void norrotix$uploaded(final OpenVector4f value, final CallbackInfoReturnable<OpenVector4f> outcome) {
        norrotix$remember(outcome.getReturnValue());
    }

    @Unique
    private void norrotix$remember(final OpenVector4f value) {
        final var slot = (AwUniformAccess) this;
        // Dropping the entry instead of leaving it keeps a later read from returning a stale color
        // for this key.
        if (!NorroTix.awColorMirror || !"aw_ColorModulator".equals(slot.norrotix$uniformName()) || value == null) {
            norrotix$invalidateColor();
            return;
        }
        norrotix$buffer.put(0, value.x()).put(1, value.y()).put(2, value.z()).put(3, value.w());
        TrackedUniformValues.GLOBAL.remember(slot.norrotix$uniformProgram(), slot.norrotix$uniformLocation(), norrotix$buffer, 4);
    }
}
