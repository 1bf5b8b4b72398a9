package dev.norrotix;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

/** Distance rule of the block-entity detail patches (Easy Villagers miniatures, Mekanism contents). */
public final class VisualDistance {
    private VisualDistance() {}

    /** True when enabled and the block entity's centre is farther from the camera than the limit. */
    public static boolean hide(BlockEntity tile, Vec3 camera, boolean enabled, double maximumSquared) {
        return enabled && tile.getBlockPos().distToCenterSqr(camera) > maximumSquared;
    }
}
