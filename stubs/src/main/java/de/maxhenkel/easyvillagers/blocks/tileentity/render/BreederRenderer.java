// Stand-in for Easy Villagers' BreederRenderer.
package de.maxhenkel.easyvillagers.blocks.tileentity.render;

import com.mojang.blaze3d.vertex.PoseStack;

import de.maxhenkel.easyvillagers.blocks.tileentity.BreederTileentity;

import net.minecraft.client.renderer.MultiBufferSource;

public class BreederRenderer extends VillagerRendererBase {
    public void render(BreederTileentity tile, float partialTick, PoseStack pose, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        // Ignores the tile, whose villagers Easy Villagers draws.
        renderVillager(pose, buffers, packedLight);
    }
}
