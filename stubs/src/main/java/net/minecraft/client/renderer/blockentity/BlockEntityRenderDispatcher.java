// Stand-in for Minecraft's BlockEntityRenderDispatcher: finds a block entity's renderer and draws it if it should.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BlockEntityRenderDispatcher {
    private final Map<Class<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();

    /** What {@code BlockEntityRenderers.register} and the reload do: the renderer for one kind of block entity. */
    public <E extends BlockEntity> void register(Class<E> type, BlockEntityRenderer<E> renderer) {
        renderers.put(type, renderer);
    }

    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity) {
        return (BlockEntityRenderer<E>) renderers.get(blockEntity.getClass());
    }

    public <E extends BlockEntity> void render(E blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffers) {
        BlockEntityRenderer<E> renderer = getRenderer(blockEntity);
        if (renderer != null && renderer.shouldRender(blockEntity,
                Minecraft.getInstance().gameRenderer.getMainCamera().getPosition())) {
            renderer.render(blockEntity, partialTick, poseStack, buffers, 0xF000F0, OverlayTexture.NO_OVERLAY);
        }
    }
}
