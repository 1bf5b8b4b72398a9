// Stand-in for Flywheel's LightUpdatedVisualStorage: each frame, updates the visuals of the sections whose light changed.
package dev.engine_room.flywheel.impl.visualization.storage;

import java.util.ArrayList;
import java.util.List;

import dev.engine_room.flywheel.api.task.Plan;
import dev.engine_room.flywheel.api.task.TaskExecutor;
import dev.engine_room.flywheel.api.visual.DynamicVisual;
import dev.engine_room.flywheel.api.visual.LightUpdatedVisual;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

public class LightUpdatedVisualStorage {
    private final Long2ObjectMap<List<LightUpdatedVisual>> section2Updaters = new Long2ObjectOpenHashMap<>();
    private final LongSet sectionsUpdatedThisFrame = new LongOpenHashSet();

    public Plan<DynamicVisual.Context> plan() {
        return this::lambda$plan$2;
    }

    private void lambda$plan$2(TaskExecutor taskExecutor, DynamicVisual.Context context, Runnable onCompletion) {
        processMoved();
        List<LightUpdatedVisual> visuals = new ArrayList<>();
        for (long section : sectionsUpdatedThisFrame) {
            List<LightUpdatedVisual> updaters = section2Updaters.get(section);
            if (updaters != null) for (LightUpdatedVisual visual : updaters) if (!visuals.contains(visual)) visuals.add(visual);
        }
        taskExecutor.execute(() -> lambda$plan$0(visuals, context.partialTick(), onCompletion));
    }

    private void lambda$plan$0(List<LightUpdatedVisual> visuals, float partialTick, Runnable onCompletion) {
        for (LightUpdatedVisual visual : visuals) visual.updateLight(partialTick);
        sectionsUpdatedThisFrame.clear();
        onCompletion.run();
    }

    /** Visuals don't move between sections here. */
    void processMoved() {
    }

    public void onLightUpdate(long section) {
        sectionsUpdatedThisFrame.add(section);
    }

    public void add(LightUpdatedVisual visual, SectionTracker tracker) {
        for (long section : tracker.sections()) section2Updaters.computeIfAbsent(section, key -> new ArrayList<>()).add(visual);
    }

    public boolean remove(LightUpdatedVisual visual) {
        boolean removed = false;
        for (List<LightUpdatedVisual> visuals : section2Updaters.values()) removed |= visuals.remove(visual);
        return removed;
    }

    public void clear() {
        section2Updaters.clear();
        sectionsUpdatedThisFrame.clear();
    }
}
