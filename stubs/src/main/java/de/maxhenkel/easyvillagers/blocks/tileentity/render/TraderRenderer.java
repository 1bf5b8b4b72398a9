// Stand-in for Easy Villagers' TraderRenderer.
package de.maxhenkel.easyvillagers.blocks.tileentity.render;

import com.mojang.blaze3d.vertex.PoseStack;

import de.maxhenkel.easyvillagers.blocks.tileentity.TraderTileentity;

import net.minecraft.client.renderer.MultiBufferSource;

public class TraderRenderer extends VillagerRendererBase {
    public void render(TraderTileentity tile, float partialTick, PoseStack pose, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        // Ignores the tile, whose villager Easy Villagers draws.
        renderVillager(pose, buffers, packedLight);
    }
}
