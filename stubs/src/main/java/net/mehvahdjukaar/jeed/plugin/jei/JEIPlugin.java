// Stand-in for Jeed's JEI plugin: keeps JEI's helpers and runtime and shows the effect that was clicked.
package net.mehvahdjukaar.jeed.plugin.jei;

import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.world.effect.MobEffectInstance;

public class JEIPlugin {
    public static IJeiHelpers JEI_HELPERS;
    public static IJeiRuntime JEI_RUNTIME;
    private MobEffectInstance shown;

    public void onClickedEffect(MobEffectInstance effect, double mouseX, double mouseY, int button) {
        shown = effect;
    }

    public MobEffectInstance shown() {
        return shown;
    }
}
