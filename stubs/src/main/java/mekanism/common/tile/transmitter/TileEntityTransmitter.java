// Stand-in for Mekanism's TileEntityTransmitter: a cable or pipe block, with what it carries.
package mekanism.common.tile.transmitter;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class TileEntityTransmitter extends BlockEntity {
    /** Energy or fluid in the transmitter's buffer. */
    public long buffered;

    public TileEntityTransmitter(BlockPos pos) {
        super(pos, null);
    }
}
