// Stand-in for Minecraft's EntityBlock: a block whose placed form has a block entity.
package net.minecraft.world.level.block;

public interface EntityBlock {
}
