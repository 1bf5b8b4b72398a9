// Stand-in for Mekanism's TileEntityMechanicalPipe.
package mekanism.common.tile.transmitter;

import net.minecraft.core.BlockPos;

public class TileEntityMechanicalPipe extends TileEntityTransmitter {
    public TileEntityMechanicalPipe(BlockPos pos) {
        super(pos);
    }
}
