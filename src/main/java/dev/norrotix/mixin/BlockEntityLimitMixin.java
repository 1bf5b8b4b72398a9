/*
 * Guards each call to a renderer's shouldRender. Block states that are hidden are rejected first.
 * With culling on, entities farther than the squared distance limit, or arriving once the budget
 * is used up, are also rejected. Only entities that the original check then accepts add to
 * VisualConfig.rendered.
 */
package dev.norrotix.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.norrotix.VisualConfig;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(BlockEntityRenderDispatcher.class)
public abstract class BlockEntityLimitMixin {
    @WrapOperation(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/blockentity/BlockEntityRenderer;shouldRender(Lnet/minecraft/world/level/block/entity/BlockEntity;Lnet/minecraft/world/phys/Vec3;)Z"))
    private boolean norrotix$limit(final BlockEntityRenderer<BlockEntity> renderer, final BlockEntity block, final Vec3 camera, final Operation<Boolean> original) {
        // Hidden blocks are skipped before the distance and budget checks.
        if (VisualConfig.hideBlock(block.getBlockState())) { return false; }
        // Squared distances are compared, so no root is taken. A budget of 0 or less disables the
        // count limit; with a budget of 100 and 100 entities already rendered, the next entity is
        // rejected.
        if (VisualConfig.cullBlocks && (block.getBlockPos().distToCenterSqr(camera) > VisualConfig.blockDistanceSq
        || VisualConfig.blockBudget > 0 && VisualConfig.rendered >= VisualConfig.blockBudget)) {
            return false;
        }
        final var rendering = original.call(renderer, block, camera);
        // Counted only when culling is on and the original check passed, so rejected entities use
        // none of the budget.
        if (rendering && VisualConfig.cullBlocks) { VisualConfig.rendered++; }
        return rendering;
    }
}
