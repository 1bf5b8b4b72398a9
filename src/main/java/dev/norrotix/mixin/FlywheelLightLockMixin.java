/*
 * Serializes two LightStorage steps on one per-instance lock: handling a section light update and
 * the lambda built in createFramePlan. Both run under the same monitor, so on one storage a light
 * update cannot interleave with that frame-plan step.
 */
package dev.norrotix.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;

@Pseudo
@Mixin(targets = "dev.engine_room.flywheel.backend.engine.LightStorage", remap = false)
public abstract class FlywheelLightLockMixin {
    /**
     * The lock is per storage instance, so separate storages never block each other.
     */
    @Unique private final Object norrotix$lightLock = new Object();

    @WrapMethod(method = "onLightUpdate(J)V")
    private void norrotix$update(long sectionPos, Operation<Void> original) {
        synchronized (norrotix$lightLock) {
            original.call(sectionPos);
        }
    }

    @WrapMethod(method = "lambda$createFramePlan$0()V")
    private void norrotix$collect(Operation<Void> original) {
        synchronized (norrotix$lightLock) {
            original.call();
        }
    }
}
