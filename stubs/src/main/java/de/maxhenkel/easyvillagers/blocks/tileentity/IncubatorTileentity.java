// Stand-in for Easy Villagers' IncubatorTileentity.
package de.maxhenkel.easyvillagers.blocks.tileentity;

import net.minecraft.core.BlockPos;

public class IncubatorTileentity extends VillagerTileentity {
    public IncubatorTileentity(BlockPos pos) {
        super(pos);
    }
}
