/*
 * Defers light updates on LightUpdatedVisualStorage and gives each planning pass a fixed snapshot
 * of the sections to process. onLightUpdate no longer touches the storage and only drops the
 * section into an inbox. When the planning lambda runs, the inbox is drained into
 * sectionsUpdatedThisFrame under a lock and the set is copied. That copy is exposed through
 * ScopedLightBatch, so the lambda's field reads see it. Updater lists fetched during planning are
 * copied as well, and the methods here that change the storage's collections take the same lock.
 */
package dev.norrotix.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.engine_room.flywheel.api.task.TaskExecutor;
import dev.engine_room.flywheel.api.visual.DynamicVisual;
import dev.engine_room.flywheel.api.visual.LightUpdatedVisual;
import dev.engine_room.flywheel.impl.visualization.storage.LightUpdatedVisualStorage;
import dev.engine_room.flywheel.impl.visualization.storage.SectionTracker;
import dev.norrotix.LightUpdateInbox;
import dev.norrotix.ScopedLightBatch;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import it.unimi.dsi.fastutil.longs.LongSets;

import java.util.ArrayList;
import java.util.List;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "dev.engine_room.flywheel.impl.visualization.storage.LightUpdatedVisualStorage", remap = false)
public abstract class FlywheelVisualLightInboxMixin {
    /**
     * Flywheel's per-frame section set; here it is filled from the inbox and cleared, both under
     * lua$collections.
     */
    @Shadow @Final private LongSet sectionsUpdatedThisFrame;
    /**
     * Collects section positions from onLightUpdate until the next planning pass drains them.
     */
    @Unique private final LightUpdateInbox norrotix$inbox = new LightUpdateInbox();
    @Unique private final Object lua$collections = new Object();
    /**
     * Holds the snapshot for the planning lambda now running; lua$stable treats a null value as
     * "no snapshot" and reads the real field.
     */
    @Unique private final ScopedLightBatch lua$batch = new ScopedLightBatch();

    /**
     * Cancelling at HEAD means the original update body never runs; the section reaches planning
     * only at the next transfer in lua$plan.
     */
    @Inject(method = "onLightUpdate(J)V", at = @At("HEAD"), cancellable = true)
    private void norrotix$enqueue(long section, CallbackInfo callback) {
        norrotix$inbox.add(section);
        callback.cancel();
    }

    @WrapMethod(method = "lambda$plan$2")
    private void lua$plan(TaskExecutor taskExecutor, DynamicVisual.Context ctx, Runnable onCompletion,
            Operation<Void> original) {
        LongSet batch;
        synchronized (lua$collections) {
            norrotix$inbox.transferTo(sectionsUpdatedThisFrame);
            // An empty set maps to the shared empty set, which avoids a copy. Otherwise the copy
            // stays fixed even if the field is cleared or refilled while the lambda runs.
            batch = sectionsUpdatedThisFrame.isEmpty()
                    ? LongSets.EMPTY_SET : new LongOpenHashSet(sectionsUpdatedThisFrame);
        }
        // Swapping in and restoring the earlier value in finally keeps nested plans correct. It
        // also puts back the prior snapshot even when the original throws.
        LongSet previous = lua$batch.swap(batch);
        try {
            original.call(taskExecutor, ctx, onCompletion);
        } finally {
            lua$batch.swap(previous);
        }
    }

    @WrapOperation(method = "lambda$plan$2", at = @At(value = "FIELD",
            target = "Ldev/engine_room/flywheel/impl/visualization/storage/LightUpdatedVisualStorage;sectionsUpdatedThisFrame:Lit/unimi/dsi/fastutil/longs/LongSet;",
            opcode = Opcodes.GETFIELD))
    private LongSet lua$stable(LightUpdatedVisualStorage storage, Operation<LongSet> original) {
        // With no snapshot in scope, the real field is read as before.
        LongSet batch = lua$batch.get();
        return batch != null ? batch : original.call(storage);
    }

    @WrapOperation(method = "lambda$plan$2",
            at = @At(value = "INVOKE", target = "Lit/unimi/dsi/fastutil/longs/Long2ObjectMap;get(J)Ljava/lang/Object;"))
    private Object lua$updaters(Long2ObjectMap<?> updaters, long section, Operation<Object> original) {
        // A List result is copied under the lock, so the lambda iterates a private list while add
        // or remove change the stored one. Values of other types are returned as they are.
        synchronized (lua$collections) {
            Object values = original.call(updaters, section);
            return values instanceof List<?> list ? new ArrayList<>(list) : values;
        }
    }

    @WrapMethod(method = "processMoved")
    private void lua$moved(Operation<Void> original) {
        synchronized (lua$collections) {
            original.call();
        }
    }

    @WrapMethod(method = "add")
    private void lua$add(LightUpdatedVisual visual, SectionTracker sectionTracker,
            Operation<Void> original) {
        synchronized (lua$collections) {
            original.call(visual, sectionTracker);
        }
    }

    @WrapMethod(method = "remove")
    private boolean lua$remove(LightUpdatedVisual visual, Operation<Boolean> original) {
        synchronized (lua$collections) {
            return original.call(visual);
        }
    }

    @WrapMethod(method = "clear")
    private void lua$clear(Operation<Void> original) {
        synchronized (lua$collections) {
            // The inbox is cleared first so sections queued before the clear are not replayed into
            // the emptied storage at the next plan.
            norrotix$inbox.clear();
            original.call();
        }
    }

    /**
     * Takes the lock around the set clear in the plan's other lambda, so that clear cannot run
     * during the transfer and copy in lua$plan.
     */
    @WrapOperation(method = "lambda$plan$0", at = @At(value = "INVOKE",
            target = "Lit/unimi/dsi/fastutil/longs/LongSet;clear()V"))
    private void lua$finish(LongSet sections, Operation<Void> original) {
        synchronized (lua$collections) {
            original.call(sections);
        }
    }
}
