/*
 * Mirrors 3x3 matrix uniforms in TrackedUniformValues, keyed by program and location. The HEAD
 * hook on download returns a matrix built from the mirror when a copy is stored. The RETURN hooks
 * of download and upload store the resulting matrix. The entry is invalidated instead when the
 * mirror setting is off, when matrixOwned rejects the name for 9 floats, or when the value is
 * null.
 */
package dev.norrotix.mixin;

import dev.norrotix.AwUniformAccess;
import dev.norrotix.NorroTix;
import dev.norrotix.TrackedUniformValues;

import java.nio.FloatBuffer;

import moe.plushie.armourers_workshop.core.math.OpenMatrix3f;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "moe.plushie.armourers_workshop.compat.client.platform.opnegl.AbstractGLUniform$Matrix3fValue", remap = false)
public abstract class AwMatrix3MirrorMixin {
    @Unique
    private final FloatBuffer norrotix$buffer = FloatBuffer.allocate(9);

    @Inject(method = "download()Lmoe/plushie/armourers_workshop/core/math/OpenMatrix3f;", at = @At("HEAD"), cancellable = true)
    private void norrotix$read(final CallbackInfoReturnable<OpenMatrix3f> outcome) {
        final var slot = (AwUniformAccess) this;
        // The 9 passed with the name is the float count; if any of the three tests fails, the real
        // download runs.
        if (!NorroTix.awMatrixMirror || !TrackedUniformValues.matrixOwned(slot.norrotix$uniformName(), 9)
        || !TrackedUniformValues.GLOBAL.copyTo(slot.norrotix$uniformProgram(), slot.norrotix$uniformLocation(), norrotix$buffer, 9)) { return; }
        outcome.setReturnValue(new OpenMatrix3f(norrotix$buffer));
    }

    @Inject(method = "download()Lmoe/plushie/armourers_workshop/core/math/OpenMatrix3f;", at = @At("RETURN"))
    private void norrotix$downloaded(final CallbackInfoReturnable<OpenMatrix3f> outcome) { norrotix$remember(outcome.getReturnValue()); }

    @Inject(method = "upload(Lmoe/plushie/armourers_workshop/core/math/OpenMatrix3f;)Lmoe/plushie/armourers_workshop/core/math/OpenMatrix3f;", at = @At("RETURN"))
    private void norrotix$uploaded(final OpenMatrix3f value, final CallbackInfoReturnable<OpenMatrix3f> outcome) { norrotix$remember(outcome.getReturnValue()); }

    @Unique
    private void norrotix$remember(final OpenMatrix3f value) {
        final var slot = (AwUniformAccess) this;
        // Invalidating in every rejected case keeps the mirror from holding a value other than the
        // one just seen by download or upload.
        if (!NorroTix.awMatrixMirror || !TrackedUniformValues.matrixOwned(slot.norrotix$uniformName(), 9) || value == null) {
            TrackedUniformValues.GLOBAL.invalidate(slot.norrotix$uniformProgram(), slot.norrotix$uniformLocation());
            return;
        }
        // store fills the scratch buffer, which is then passed to remember under this uniform's
        // key.
        value.store(norrotix$buffer);
        TrackedUniformValues.GLOBAL.remember(slot.norrotix$uniformProgram(), slot.norrotix$uniformLocation(), norrotix$buffer, 9);
    }
}
