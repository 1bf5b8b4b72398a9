// Stand-in for Minecraft's ArrayVoxelShape: a shape on arbitrary grid coordinates.
package net.minecraft.world.phys.shapes;

import it.unimi.dsi.fastutil.doubles.DoubleList;

import net.minecraft.core.Direction;

public final class ArrayVoxelShape extends VoxelShape {
    private final DoubleList xs;
    private final DoubleList ys;
    private final DoubleList zs;

    /**
     * Holds only the three coordinate lists, unlike Minecraft's, whose constructor also takes the
     * grid of filled cells.
     */
    public ArrayVoxelShape(DoubleList xs, DoubleList ys, DoubleList zs) {
        this.xs = xs;
        this.ys = ys;
        this.zs = zs;
    }

    @Override
    public DoubleList getCoords(Direction.Axis axis) {
        return switch (axis) {
            case X -> xs;
            case Y -> ys;
            case Z -> zs;
        };
    }
}
