// Stand-in for Easy Villagers' AutoTraderTileentity.
package de.maxhenkel.easyvillagers.blocks.tileentity;

import net.minecraft.core.BlockPos;

public class AutoTraderTileentity extends VillagerTileentity {
    public AutoTraderTileentity(BlockPos pos) {
        super(pos);
    }
}
