/*
 * Wraps two static Sophisticated Core client event handlers, the container foreground render and
 * the screen post-render, so that each original call runs inside StashUiPass.pass. The event
 * reaches the wrapped method unchanged.
 */
package dev.norrotix.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.norrotix.StashUiPass;

import net.neoforged.neoforge.client.event.ContainerScreenEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "net.p3pp3rf1y.sophisticatedcore.client.ClientEventHandler", remap = false)
public abstract class StashUiPassMixin {
    @WrapMethod(method = "onContainerScreenForeground")
    private static void foregroundPass(ContainerScreenEvent.Render.Foreground event,
                                       Operation<Void> original) {
        // The original call is wrapped in a Runnable, so StashUiPass decides when, and whether, it
        // runs.
        StashUiPass.pass(() -> original.call(event));
    }

    @WrapMethod(method = "onDrawScreen")
    private static void tooltipPass(ScreenEvent.Render.Post event, Operation<Void> original) {
        StashUiPass.pass(() -> original.call(event));
    }
}
