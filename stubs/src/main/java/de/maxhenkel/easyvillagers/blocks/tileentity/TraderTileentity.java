// Stand-in for Easy Villagers' TraderTileentity.
package de.maxhenkel.easyvillagers.blocks.tileentity;

import net.minecraft.core.BlockPos;

public class TraderTileentity extends VillagerTileentity {
    public TraderTileentity(BlockPos pos) {
        super(pos);
    }
}
