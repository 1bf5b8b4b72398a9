// Stand-in for Flywheel's DynamicVisual and its per-frame Context.
package dev.engine_room.flywheel.api.visual;

public interface DynamicVisual extends Visual {
    interface Context {
        float partialTick();
    }
}
