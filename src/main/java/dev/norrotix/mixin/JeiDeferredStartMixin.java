/*
 * Intercepts the start and stop of JEI's starter so that, under certain settings, JEI's startup
 * runs as a PhasedJeiStartup job instead of inline. At the head of start, the starter's shadowed
 * plugins, configs and stop callbacks are wrapped in a supplier. That supplier goes to
 * JeiStartupJobs together with the client's network connection, through either handoff or defer.
 * When the job is taken, the original start is cancelled. Stop first clears any queued startup
 * jobs.
 */
package dev.norrotix.mixin;

import dev.norrotix.ExtraSettings;
import dev.norrotix.JeiStartupJobs;
import dev.norrotix.ManualJeiLaunch;
import dev.norrotix.PhasedJeiStartup;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.common.config.ConfigManager;
import mezz.jei.common.config.JeiClientConfigs;
import mezz.jei.library.config.ColorNameConfig;
import mezz.jei.library.config.ModIdFormatConfig;
import mezz.jei.library.config.RecipeCategorySortingConfig;
import mezz.jei.library.plugins.vanilla.VanillaPlugin;
import mezz.jei.library.startup.IStopCallback;
import mezz.jei.library.startup.StartData;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "mezz.jei.library.startup.JeiStarter", remap = false)
public abstract class JeiDeferredStartMixin {
    @Shadow
    @Final
    private StartData data;

    @Shadow
    @Final
    private List<IModPlugin> plugins;

    @Shadow
    @Final
    private VanillaPlugin vanillaPlugin;

    @Shadow
    @Final
    private ConfigManager configManager;

    @Shadow
    @Final
    private ColorNameConfig colorNameConfig;

    @Shadow
    @Final
    private ModIdFormatConfig modIdFormatConfig;

    @Shadow
    @Final
    private RecipeCategorySortingConfig recipeCategorySortingConfig;

    @Shadow
    @Final
    private JeiClientConfigs jeiClientConfigs;

    @Shadow
    @Final
    private List<IStopCallback> stopCallbacks;

    @Shadow
    public abstract void stop();

    @Inject(method = "start()V", at = @At("HEAD"), cancellable = true)
    private void norrotix$defer(CallbackInfo ci) {
        var client = Minecraft.getInstance();
        // A native launch is checked before the settings below. The original start is cancelled
        // only when handoff returns true; otherwise start runs as usual, and the deferral settings
        // are not consulted.
        if (ManualJeiLaunch.nativeLaunch()) {
            // The PhasedJeiStartup is only built when JeiStartupJobs invokes the supplier.
            // this::stop gives the job a way to run the starter's stop.
            if (JeiStartupJobs.handoff(() -> new PhasedJeiStartup(
                            data,
                            plugins,
                            vanillaPlugin,
                            configManager,
                            colorNameConfig,
                            modIdFormatConfig,
                            recipeCategorySortingConfig,
                            jeiClientConfigs,
                            stopCallbacks,
                            this::stop
                    ),
                    client.getConnection()
            )) {
                ci.cancel();
            }
            return;
        }
        // Without either deferral setting, or without a level and a connection, JEI starts inline
        // as normal.
        if ((!ExtraSettings.jeiDeferredStartup && !ExtraSettings.jeiManualStartup) || client.level == null || client.getConnection() == null) {
            return;
        }
        // The manual-startup flag is read once here and passed along, so later changes to the
        // setting do not alter this job's flag.
        JeiStartupJobs.defer(() -> new PhasedJeiStartup(
                        data,
                        plugins,
                        vanillaPlugin,
                        configManager,
                        colorNameConfig,
                        modIdFormatConfig,
                        recipeCategorySortingConfig,
                        jeiClientConfigs,
                        stopCallbacks,
                        this::stop
                ),
                client.getConnection(),
                ExtraSettings.jeiManualStartup
        );
        // Unlike the native branch, this path always cancels the original start once defer has
        // been called.
        ci.cancel();
    }

    /**
     * Clears queued startup jobs before the starter's own stop logic runs. This also fires when a
     * PhasedJeiStartup calls back through this::stop.
     */
    @Inject(method = "stop()V", at = @At("HEAD"))
    private void norrotix$cancel(CallbackInfo ci) {
        JeiStartupJobs.clear();
    }
}
