/*
 * Skips rendering of the easyvillagers inventory viewer block entity at its start when
 * VisualDistance.hide returns true. The check receives the tile, the main camera position, and the
 * iron farm LOD flag and squared entity distance from NorroTix, so the viewer uses the same
 * thresholds.
 */
package dev.norrotix.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.norrotix.NorroTix;
import dev.norrotix.VisualDistance;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "de.maxhenkel.easyvillagers.blocks.tileentity.render.InventoryViewerRenderer", remap = false)
public abstract class EasyInventoryViewerMiniaturesMixin
{
    @Inject(method = "render(Lde/maxhenkel/easyvillagers/blocks/tileentity/InventoryViewerTileentity;FLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;II)V", at = @At("HEAD"), cancellable = true)
    private void norrotix$miniatures(@Coerce final BlockEntity tile, final float partialTick, final PoseStack pose, final MultiBufferSource buffers, final int packedLight, final int packedOverlay, final CallbackInfo callback)
    {
        // initialize is called on every render, before the hide check reads ironFarmVisualLod and
        // ironFarmEntityDistanceSquared.
        NorroTix.initialize();
        if (VisualDistance.hide(tile, Minecraft.getInstance().gameRenderer.getMainCamera().getPosition(), NorroTix.ironFarmVisualLod, NorroTix.ironFarmEntityDistanceSquared))
        {
            // Cancelling at HEAD skips the whole render of this viewer for this call.
            callback.cancel();
        }
    }
}
