// Stand-in for Minecraft's Blocks: the shape caches of all block states are rebuilt here.
package net.minecraft.world.level.block;

public class Blocks {
    /** Block states keep no shape caches here, so there is nothing to recompute. */
    public static void rebuildCache() {
    }
}
