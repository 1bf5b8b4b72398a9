// Stand-in for Minecraft's FluidState: the fluid in a block.
package net.minecraft.world.level.material;

public final class FluidState {
}
