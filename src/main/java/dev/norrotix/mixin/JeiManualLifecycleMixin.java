/*
 * Wraps each Runnable.run call inside the state transition of JEI's start-event observer. When
 * manual startup is on and the client has both a level and a connection, the start runnable is not
 * run. Instead, it is queued as a manual job that can later call the original run and is given the
 * stop runnable. A stop transition cancels queued jobs before the stop runnable runs.
 */
package dev.norrotix.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.norrotix.ExtraSettings;
import dev.norrotix.JeiStartupJobs;
import dev.norrotix.ManualJeiLaunch;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "mezz.jei.neoforge.startup.StartEventObserver", remap = false)
public abstract class JeiManualLifecycleMixin {
    @Shadow
    @Final
    private Runnable startRunnable;

    @Shadow
    @Final
    private Runnable stopRunnable;

    @WrapOperation(
            method = "transitionState",
            at = @At(value = "INVOKE", target = "Ljava/lang/Runnable;run()V")
    )
    private void lua$nativeLifecycle(Runnable action, Operation<Void> original) {
        var client = Minecraft.getInstance();
        // Identity comparison with the shadowed fields tells start apart from stop, because both
        // pass through this same call site.
        if (action == startRunnable && ExtraSettings.jeiManualStartup && client.level != null && client.getConnection() != null) {
            JeiStartupJobs.defer(
                    () -> ManualJeiLaunch.job(() -> original.call(action), stopRunnable),
                    client.getConnection(),
                    true
            );
            return;
        }
        if (action == stopRunnable) {
            // Queued jobs are cancelled before stop runs. Any other runnable passes straight
            // through to original.call.
            JeiStartupJobs.cancel();
        }
        original.call(action);
    }
}
