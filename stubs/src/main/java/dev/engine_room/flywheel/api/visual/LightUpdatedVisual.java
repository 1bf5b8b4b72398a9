// Stand-in for Flywheel's LightUpdatedVisual: a visual told when the light of its sections changes.
package dev.engine_room.flywheel.api.visual;

public interface LightUpdatedVisual {
    void updateLight(float partialTick);
}
