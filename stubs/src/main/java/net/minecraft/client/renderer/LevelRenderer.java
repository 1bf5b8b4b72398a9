// Stand-in for Minecraft's LevelRenderer: counts the full chunk rebuilds asked of it.
package net.minecraft.client.renderer;

public class LevelRenderer {
    private int rebuilds;

    public void allChanged() {
        rebuilds++;
    }

    public int rebuilds() {
        return rebuilds;
    }
}
