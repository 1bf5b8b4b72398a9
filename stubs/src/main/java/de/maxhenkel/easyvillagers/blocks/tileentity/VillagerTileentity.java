// Stand-in for Easy Villagers' VillagerTileentity: a block holding a villager.
package de.maxhenkel.easyvillagers.blocks.tileentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class VillagerTileentity extends BlockEntity {
    public VillagerTileentity(BlockPos pos) {
        super(pos, null);
    }
}
