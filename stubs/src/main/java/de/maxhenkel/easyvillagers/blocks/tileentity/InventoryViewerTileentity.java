// Stand-in for Easy Villagers' InventoryViewerTileentity.
package de.maxhenkel.easyvillagers.blocks.tileentity;

import net.minecraft.core.BlockPos;

public class InventoryViewerTileentity extends VillagerTileentity {
    public InventoryViewerTileentity(BlockPos pos) {
        super(pos);
    }
}
