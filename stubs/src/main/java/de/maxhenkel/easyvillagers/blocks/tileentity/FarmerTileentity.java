// Stand-in for Easy Villagers' FarmerTileentity.
package de.maxhenkel.easyvillagers.blocks.tileentity;

import net.minecraft.core.BlockPos;

public class FarmerTileentity extends VillagerTileentity {
    public FarmerTileentity(BlockPos pos) {
        super(pos);
    }
}
