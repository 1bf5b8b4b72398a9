// Stand-in for Easy Villagers' BreederTileentity.
package de.maxhenkel.easyvillagers.blocks.tileentity;

import net.minecraft.core.BlockPos;

public class BreederTileentity extends VillagerTileentity {
    public BreederTileentity(BlockPos pos) {
        super(pos);
    }
}
