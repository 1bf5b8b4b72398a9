// Stand-in for Flywheel's Storage: the visuals of a kind of object, created, updated and removed.
package dev.engine_room.flywheel.impl.visualization.storage;

import java.util.HashMap;
import java.util.Map;

import dev.engine_room.flywheel.api.visual.Visual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;

public abstract class Storage<T> {
    private final Map<T, Visual> visuals = new HashMap<>();

    protected abstract Visual createRaw(VisualizationContext context, T obj, float partialTick);

    public void add(VisualizationContext context, T obj, float partialTick) {
        Visual visual = createRaw(context, obj, partialTick);
        if (visual != null) visuals.put(obj, visual);
    }

    public void remove(T obj) {
        // Only drops the map entry; Flywheel's Storage also deletes the removed visual.
        visuals.remove(obj);
    }

    public void update(T obj, float partialTick) {
        Visual visual = visuals.get(obj);
        if (visual != null) visual.update(partialTick);
    }

    public void recreateAll(VisualizationContext context, float partialTick) {
        visuals.replaceAll((obj, visual) -> createRaw(context, obj, partialTick));
    }

    public void invalidate() {
        visuals.clear();
    }
}
