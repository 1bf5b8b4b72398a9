/*
 * Replaces the registry's test for whether a block beside a fluid counts as transparent for the
 * fluid overlay. The answer comes from a ReentrantLookup that is given the registry's own
 * overlayBlocks map, the block, and two suppliers. The first supplier asks the block itself
 * through shouldDisplayFluidOverlay. The second gives a type-based answer (half-transparent or
 * leaves blocks). A return value is always set, so the registry's original body never runs.
 */
package dev.norrotix.mixin;

import dev.norrotix.ReentrantLookup;

import java.util.concurrent.ConcurrentMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HalfTransparentBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "net.fabricmc.fabric.impl.client.rendering.fluid.FluidRenderHandlerRegistryImpl", remap = false)
public abstract class FluidOverlayRecursionMixin {
    /**
     * The registry's own per-block cache, passed to the lookup as the map it resolves against.
     */
    @Shadow @Final private ConcurrentMap<Block, Boolean> overlayBlocks;
    /**
     * One lookup is created per registry instance and shared by every call on that instance.
     */
    @Unique private final ReentrantLookup<Block> norrotix$lookup = new ReentrantLookup<>();

    @Inject(method = "isBlockTransparent(Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/level/BlockAndTintGetter;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/material/FluidState;)Z", at = @At("HEAD"), cancellable = true)
    private void norrotix$overlay(BlockState state, BlockAndTintGetter level, BlockPos pos,
            FluidState fluid, CallbackInfoReturnable<Boolean> result) {
        Block block = state.getBlock();
        result.setReturnValue(norrotix$lookup.resolve(overlayBlocks, block,
                () -> block.shouldDisplayFluidOverlay(state, level, pos, fluid),
                () -> (Object) block instanceof HalfTransparentBlock ||
                        (Object) block instanceof LeavesBlock));
    }
}
