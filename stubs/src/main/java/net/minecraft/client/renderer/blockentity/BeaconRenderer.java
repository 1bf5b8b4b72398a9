// Stand-in for Minecraft's BeaconRenderer: how far a beacon beam is drawn.
package net.minecraft.client.renderer.blockentity;

public class BeaconRenderer {
    public int getViewDistance() {
        return 256;
    }
}
