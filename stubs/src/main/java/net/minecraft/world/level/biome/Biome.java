// Stand-in for Minecraft's Biome; its climate and features are not rebuilt.
package net.minecraft.world.level.biome;

public class Biome {
}
