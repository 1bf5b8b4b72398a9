/*
 * Wraps the mutating entry points of Storage (add, remove, update, recreateAll and invalidate) in
 * one per-instance monitor, so only one of them runs at a time on a given storage. Each wrapper
 * enters the lock and passes its arguments unchanged to the original method. Java monitors are
 * reentrant, so one wrapped method calling another on the same storage does not deadlock.
 */
package dev.norrotix.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.engine_room.flywheel.api.visualization.VisualizationContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;

@Pseudo
@Mixin(targets = "dev.engine_room.flywheel.impl.visualization.storage.Storage", remap = false)
public abstract class FlywheelStorageMutationMixin {
    /**
     * Shared by all five wrappers; any other mutating method must take this same lock for the
     * exclusion to hold.
     */
    @Unique private final Object lua$mutations = new Object();

    @WrapMethod(method = "add")
    private void lua$add(VisualizationContext context, Object workItem, float partialTick,
            Operation<Void> original) {
        synchronized (lua$mutations) {
            original.call(context, workItem, partialTick);
        }
    }

    @WrapMethod(method = "remove")
    private void lua$remove(Object workItem, Operation<Void> original) {
        synchronized (lua$mutations) {
            original.call(workItem);
        }
    }

    @WrapMethod(method = "update")
    private void lua$update(Object workItem, float partialTick, Operation<Void> original) {
        synchronized (lua$mutations) {
            original.call(workItem, partialTick);
        }
    }

    @WrapMethod(method = "recreateAll")
    private void lua$recreate(VisualizationContext context, float partialTick,
            Operation<Void> original) {
        synchronized (lua$mutations) {
            original.call(context, partialTick);
        }
    }

    @WrapMethod(method = "invalidate")
    private void lua$invalidate(Operation<Void> original) {
        synchronized (lua$mutations) {
            original.call();
        }
    }
}
