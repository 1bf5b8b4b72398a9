// Stand-in for Minecraft's HalfTransparentBlock: glass-like blocks.
package net.minecraft.world.level.block;

public class HalfTransparentBlock extends Block {
}
