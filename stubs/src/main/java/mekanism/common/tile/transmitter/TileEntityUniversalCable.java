// Stand-in for Mekanism's TileEntityUniversalCable.
package mekanism.common.tile.transmitter;

import net.minecraft.core.BlockPos;

public class TileEntityUniversalCable extends TileEntityTransmitter {
    public TileEntityUniversalCable(BlockPos pos) {
        super(pos);
    }
}
