/*
 * When blockGeometryReuse is on, the original rebuildCache is passed as a callback to
 * ShapeRebuildReuse.scope; otherwise it is called directly.
 */
package dev.norrotix.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.norrotix.ExtraSettings;
import dev.norrotix.ShapeRebuildReuse;

import net.minecraft.world.level.block.Blocks;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(Blocks.class)
public abstract class BlockRebuildScopeMixin {
    @WrapMethod(method = "rebuildCache")
    private static void lua$scope(final Operation<Void> original) {
        if (!ExtraSettings.blockGeometryReuse) { original.call(); return; }
        ShapeRebuildReuse.scope(() -> original.call());
    }
}
