// Stand-in for Minecraft's Options: the game settings.
package net.minecraft.client;

public class Options {
    public boolean advancedItemTooltips;
}
