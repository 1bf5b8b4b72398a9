// Stand-in for Minecraft's VoxelShape: a block shape, by its grid coordinates along each axis.
package net.minecraft.world.phys.shapes;

import it.unimi.dsi.fastutil.doubles.DoubleList;

import net.minecraft.core.Direction;

public abstract class VoxelShape {
    public abstract DoubleList getCoords(Direction.Axis axis);

    public boolean isEmpty() {
        for (Direction.Axis axis : Direction.Axis.values()) {
            if (getCoords(axis).size() < 2) return true;
        }
        return false;
    }
}
