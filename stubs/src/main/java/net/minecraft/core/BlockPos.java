// Stand-in for Minecraft's BlockPos: a block's integer position.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public class BlockPos {
    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Squared distance from the block's centre to the point. */
    public double distToCenterSqr(Vec3 position) {
        return position.distanceToSqr(x + 0.5D, y + 0.5D, z + 0.5D);
    }
}
