// Stand-in for Easy Villagers' IncubatorRenderer.
package de.maxhenkel.easyvillagers.blocks.tileentity.render;

import com.mojang.blaze3d.vertex.PoseStack;

import de.maxhenkel.easyvillagers.blocks.tileentity.IncubatorTileentity;

import net.minecraft.client.renderer.MultiBufferSource;

public class IncubatorRenderer extends VillagerRendererBase {
    public void render(IncubatorTileentity tile, float partialTick, PoseStack pose, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        // Ignores the tile, whose villager Easy Villagers draws.
        renderVillager(pose, buffers, packedLight);
    }
}
