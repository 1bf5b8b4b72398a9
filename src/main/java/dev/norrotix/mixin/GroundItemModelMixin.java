/*
 * When singleGroundItem is on, caps the number of copies drawn for a dropped item stack at one by
 * rewriting getRenderedAmount's result after it returns.
 */
package dev.norrotix.mixin;

import dev.norrotix.ExtraSettings;

import net.minecraft.client.renderer.entity.ItemEntityRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemEntityRenderer.class)
public abstract class GroundItemModelMixin {
    @Inject(method = "getRenderedAmount", at = @At("RETURN"), cancellable = true)
    private static void norrotix$single(int count, CallbackInfoReturnable<Integer> output) {
        // Results of 1 or less pass through unchanged; a result of 3 becomes 1.
        if (ExtraSettings.singleGroundItem && output.getReturnValueI() > 1) output.setReturnValue(1);
    }
}
