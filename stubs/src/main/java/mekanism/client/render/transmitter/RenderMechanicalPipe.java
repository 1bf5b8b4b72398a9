// Stand-in for Mekanism's RenderMechanicalPipe: whether the transmitter's contents are drawn.
package mekanism.client.render.transmitter;

import mekanism.common.tile.transmitter.TileEntityMechanicalPipe;

import net.minecraft.world.phys.Vec3;

public class RenderMechanicalPipe {
    public boolean shouldRenderTransmitter(TileEntityMechanicalPipe tile, Vec3 camera) {
        return tile.buffered > 0;
    }
}
