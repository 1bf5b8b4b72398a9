// Stand-in for Flywheel's VisualizationContext: what a visual is created with.
package dev.engine_room.flywheel.api.visualization;

public interface VisualizationContext {
}
