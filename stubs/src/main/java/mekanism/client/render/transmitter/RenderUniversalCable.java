// Stand-in for Mekanism's RenderUniversalCable: whether the transmitter's contents are drawn.
package mekanism.client.render.transmitter;

import mekanism.common.tile.transmitter.TileEntityUniversalCable;

import net.minecraft.world.phys.Vec3;

public class RenderUniversalCable {
    public boolean shouldRenderTransmitter(TileEntityUniversalCable tile, Vec3 camera) {
        return tile.buffered > 0;
    }
}
