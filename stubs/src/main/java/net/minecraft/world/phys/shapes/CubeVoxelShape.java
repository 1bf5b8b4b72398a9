// Stand-in for Minecraft's CubeVoxelShape: a shape on an even grid of the unit cube.
package net.minecraft.world.phys.shapes;

import it.unimi.dsi.fastutil.doubles.DoubleArrayList;
import it.unimi.dsi.fastutil.doubles.DoubleList;

import net.minecraft.core.Direction;

public final class CubeVoxelShape extends VoxelShape {
    private final int[] parts;

    public CubeVoxelShape(int xParts, int yParts, int zParts) {
        parts = new int[] {xParts, yParts, zParts};
    }

    @Override
    public DoubleList getCoords(Direction.Axis axis) {
        int count = parts[axis.ordinal()];
        DoubleList coords = new DoubleArrayList(count + 1);
        for (int i = 0; i <= count; i++) coords.add((double) i / count);
        return coords;
    }
}
