// Stand-in for Minecraft's LevelRenderer; no chunks are built here.
package net.minecraft.client.renderer;

public class LevelRenderer {
    public void allChanged() {
    }
}
