// Stand-in for Minecraft's ItemEntityRenderer: how many model copies a dropped stack shows.
package net.minecraft.client.renderer.entity;

public class ItemEntityRenderer {
    public static int getRenderedAmount(int count) {
        if (count > 48) return 5;
        if (count > 32) return 4;
        if (count > 16) return 3;
        return count > 1 ? 2 : 1;
    }
}
