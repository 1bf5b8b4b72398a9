// Stand-in for Minecraft's BlockAndTintGetter: a view of blocks for drawing.
package net.minecraft.world.level;

public interface BlockAndTintGetter {
}
