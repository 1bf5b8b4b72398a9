// Stand-in for Minecraft's EntityRenderDispatcher: the shadow under an entity.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelReader;

public class EntityRenderDispatcher {
    private static final RenderType SHADOW_RENDER_TYPE =
            RenderType.entityShadow(ResourceLocation.withDefaultNamespace("textures/misc/shadow.png"));

    /** Takes the shadow buffer; the blocks below the entity are not walked here, so no vertices are added. */
    public static void renderShadow(PoseStack poseStack, MultiBufferSource buffers, Entity entity, float weight,
            float partialTick, LevelReader level, float size) {
        buffers.getBuffer(SHADOW_RENDER_TYPE);
    }
}
