/*
 * Caches the last value of the aw_MatrixFlags uniform on Armourers Workshop's GL uniform class and
 * reuses it in place of a normal push. After a push that runs in full, the resulting Integer is
 * stored. Later pushes then put the old value on the stack and install the cached one. Linking
 * clears the cache, the global tracked values for that program and any colour mirror, so the next
 * push runs normally and stores a fresh value.
 */
package dev.norrotix.mixin;

import dev.norrotix.AwColorMirrorAccess;
import dev.norrotix.AwUniformAccess;
import dev.norrotix.NorroTix;
import dev.norrotix.TrackedUniformValues;
import dev.norrotix.UniformMirror;

import java.util.Stack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "moe.plushie.armourers_workshop.compat.client.platform.opnegl.AbstractGLUniform", remap = false)
public abstract class UniformMixin implements UniformMirror, AwUniformAccess {
    @Shadow @Final protected String name;
    @Shadow @Final protected Stack<Object> stack;
    @Shadow protected Object lastValue;
    @Shadow protected int program;
    @Shadow protected int location;

    /**
     * Cached flags value, read only while norrotix$valid is true.
     */
    @Unique private Integer norrotix$mirror;
    @Unique private boolean norrotix$valid;
    @Override public String norrotix$uniformName() { return this.name; }
    @Override public int norrotix$uniformProgram() { return this.program; }
    @Override public int norrotix$uniformLocation() { return this.location; }

    @Inject(method = "link(I)V", at = @At("HEAD"))
    private void norrotix$invalidate(int program, CallbackInfo ci) {
        this.norrotix$valid = false;
        TrackedUniformValues.GLOBAL.invalidateProgram(program);
        if (this instanceof AwColorMirrorAccess access) access.norrotix$invalidateColor();
    }

    @Inject(method = "push()V", at = @At("HEAD"), cancellable = true)
    private void norrotix$reuse(CallbackInfo ci) {
        if (!NorroTix.awUniformMirror || !this.norrotix$valid
                || !"aw_MatrixFlags".equals(this.name)) return;
        this.stack.push(this.lastValue);
        this.lastValue = this.norrotix$mirror;
        ci.cancel();
    }

    @Inject(method = "push()V", at = @At("RETURN"))
    private void norrotix$initialRead(CallbackInfo ci) {
        if ("aw_MatrixFlags".equals(this.name) && this.lastValue instanceof Integer value) {
            norrotix$remember(value);
        }
    }

    @Override
    public void norrotix$remember(Integer value) {
        if (!"aw_MatrixFlags".equals(this.name)) return;
        this.norrotix$mirror = value;
        this.norrotix$valid = true;
    }
}
