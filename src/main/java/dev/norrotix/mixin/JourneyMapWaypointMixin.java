/*
 * Hides waypoints on the JourneyMap minimap when the hide-minimap-waypoints setting is on, by
 * cancelling drawWaypoints at its head. The rest of the minimap rendering is not touched by this
 * hook.
 */
package dev.norrotix.mixin;

import dev.norrotix.ExtraSettings;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "journeymap.client.ui.minimap.MiniMap", remap = false)
public abstract class JourneyMapWaypointMixin {
    @Inject(
            method = "drawWaypoints(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/client/renderer/MultiBufferSource$BufferSource;D)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void norrotix$waypoints(
            GuiGraphics graphics,
            MultiBufferSource.BufferSource buffers,
            double rotation,
            CallbackInfo ci
    ) {
        // The setting is read on every call, so toggling it takes effect on the next waypoint draw
        // without reopening the map.
        if (ExtraSettings.journeyHideMinimapWaypoints) {
            ci.cancel();
        }
    }
}
