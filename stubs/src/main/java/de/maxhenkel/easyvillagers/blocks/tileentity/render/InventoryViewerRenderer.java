// Stand-in for Easy Villagers' InventoryViewerRenderer.
package de.maxhenkel.easyvillagers.blocks.tileentity.render;

import com.mojang.blaze3d.vertex.PoseStack;

import de.maxhenkel.easyvillagers.blocks.tileentity.InventoryViewerTileentity;

import net.minecraft.client.renderer.MultiBufferSource;

public class InventoryViewerRenderer extends VillagerRendererBase {
    public void render(InventoryViewerTileentity tile, float partialTick, PoseStack pose, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        // Ignores the tile, whose villager Easy Villagers draws.
        renderVillager(pose, buffers, packedLight);
    }
}
