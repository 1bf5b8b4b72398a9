/*
 * Intercepts clicks on a status effect handled by Jeed's JEI plugin. A click goes through only
 * when JeiEffectClickGate reports readiness from the plugin's helper and runtime fields, whether
 * startup jobs are pending, and whether JEI is waiting for a manual load. Otherwise the click is
 * cancelled. If a player exists, an action-bar message either asks them to load JEI or says it is
 * not ready yet.
 */
package dev.norrotix.mixin;

import dev.norrotix.ExtraSettings;
import dev.norrotix.JeiEffectClickGate;
import dev.norrotix.JeiStartupJobs;

import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.mehvahdjukaar.jeed.plugin.jei.JEIPlugin", remap = false)
public abstract class JeedDeferredEffectClickMixin {
    @Shadow public static IJeiHelpers JEI_HELPERS;
    @Shadow public static IJeiRuntime JEI_RUNTIME;

    @Inject(method = "onClickedEffect", at = @At("HEAD"), cancellable = true)
    private void lua$awaitJei(MobEffectInstance effect, double mouseX, double mouseY, int button, CallbackInfo callback) {
        boolean pending = JeiStartupJobs.pending();
        Minecraft minecraft = Minecraft.getInstance();
        // Waiting on a manual request counts only when manual JEI startup is on; otherwise
        // awaitingLoad stays false and the not-ready message is chosen.
        boolean awaitingLoad = ExtraSettings.jeiManualStartup
                && JeiStartupJobs.awaitingManualRequest(minecraft.getConnection());
        if (JeiEffectClickGate.ready(JEI_HELPERS, JEI_RUNTIME, pending, awaitingLoad)) return;
        callback.cancel();
        if (minecraft.player != null) {
            // Passing true shows the text on the action bar instead of in chat.
            minecraft.player.displayClientMessage(Component.literal(awaitingLoad
                    ? "Carregue o JEI para ver os detalhes deste efeito."
                    : "O JEI ainda não está pronto para mostrar este efeito."), true);
        }
    }
}
