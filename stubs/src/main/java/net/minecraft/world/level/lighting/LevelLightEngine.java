// Stand-in for Minecraft's LevelLightEngine: queues block positions whose light must be rechecked.
package net.minecraft.world.level.lighting;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;

public class LevelLightEngine {
    private final Set<BlockPos> pending = new LinkedHashSet<>();

    public void checkBlock(BlockPos pos) {
        pending.add(pos);
    }

    /** Runs the queued rechecks (no light values are kept here) and returns how many there were. */
    public int runLightUpdates() {
        int updates = pending.size();
        pending.clear();
        return updates;
    }
}
