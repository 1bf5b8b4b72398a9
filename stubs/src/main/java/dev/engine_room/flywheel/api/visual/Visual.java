// Stand-in for Flywheel's Visual: the drawn form of a block entity or entity.
package dev.engine_room.flywheel.api.visual;

public interface Visual {
    void update(float partialTick);
}
