/*
 * When immediateNestedBatchState is on, each runBatched call saves ImmediatelyFast's static HUD
 * batching flag before running and writes it back afterwards, even if the call throws. With the
 * setting off, the call goes straight through.
 */
package dev.norrotix.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.norrotix.ExtraSettings;

import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Restores the outer HUD batching flag after a nested runBatched call.
 */
@Pseudo
@Mixin(targets = "net.raphimc.immediatelyfast.feature.batching.BatchingBuffers", remap = false)
public abstract class ImmediatelyFastBatchStateMixin {
    @Shadow private static boolean isHudBatching;
    @WrapMethod(method = "runBatched(Lnet/minecraft/client/gui/GuiGraphics;Ljava/lang/Runnable;)V")
    private static void norrotix$nested(GuiGraphics graphics, Runnable draw,
            Operation<Void> original) {
        if (!ExtraSettings.immediateNestedBatchState) {
            original.call(graphics, draw);
            return;
        }
        // If a nested call leaves the flag false while an outer batch is still running, writing
        // back the saved value lets the outer call keep batching for its remaining draws.
        boolean previous = isHudBatching;
        try {
            original.call(graphics, draw);
        } finally {
            isHudBatching = previous;
        }
    }
}
