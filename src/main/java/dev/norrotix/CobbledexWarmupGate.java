/*
 * Decides whether Cobbledex warmup must wait for JEI. blocked() gathers the live settings, the
 * loaded mods and the JEI startup state, then passes them to block(), which holds back warmup only
 * when all conditions hold.
 */
package dev.norrotix;

import net.minecraft.client.Minecraft;
import net.neoforged.fml.ModList;

/** Holds back Cobbledex warmup while JEI is waiting for its manual startup request. */
public final class CobbledexWarmupGate {
    public static boolean blocked() {
        ModList mods = ModList.get();
        Minecraft minecraft = Minecraft.getInstance();
        // The lifecycle input is true only when a check exists for the mixin and that check allows
        // it.
        return block(ExtraSettings.cobbledexWaitForJei && ExtraSettings.jeiManualStartup,
            mods.isLoaded("jei"), mods.isLoaded("emi") || mods.isLoaded("roughlyenoughitems"),
            OptionalTargets.hasCheck("JeiManualLifecycleMixin")
                && OptionalTargets.allows("JeiManualLifecycleMixin"),
            JeiStartupJobs.awaitingManualRequest(minecraft.getConnection()));
    }

    /**
     * All five conditions must hold. For example, with EMI or REI also loaded, conflictingViewer
     * is true and warmup is never held back, whatever the other inputs are.
     */
    public static boolean block(boolean waitEnabled, boolean jeiLoaded, boolean conflictingViewer,
        boolean lifecycleVerified, boolean awaitingRequest) {
        return waitEnabled && jeiLoaded && !conflictingViewer && lifecycleVerified && awaitingRequest;
    }

    private CobbledexWarmupGate() {}
}
