// Stand-in for Easy Villagers' VillagerRendererBase: draws a block's villager miniature (one vertex here).
package de.maxhenkel.easyvillagers.blocks.tileentity.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class VillagerRendererBase {
    private static final RenderType VILLAGER =
            new RenderType("entity_cutout", ResourceLocation.withDefaultNamespace("textures/entity/villager/villager.png"));

    protected void renderVillager(PoseStack pose, MultiBufferSource buffers, int packedLight) {
        // Emits a single vertex, where Easy Villagers renders the whole villager model.
        buffers.getBuffer(VILLAGER).addVertex(pose.last().pose(), 0.5F, 0.5F, 0.5F).setLight(packedLight);
    }
}
