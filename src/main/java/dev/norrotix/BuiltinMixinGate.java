/*
 * Decides, for each mixin, whether a built-in module's patches apply, and records each
 * application. onLoad runs first and fixes the module id from the package name, which
 * shouldApplyMixin and postApply then use.
 */
package dev.norrotix;

import java.util.List;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/** Aplica substitutos internos somente com alvos verificados. */
public final class BuiltinMixinGate implements IMixinConfigPlugin {
    private String module;

    @Override public void onLoad(String mixinPackage) {
        // The first substring match wins; a package that matches none falls back to fast_event.
        module = mixinPackage.contains("gnetum") ? "gnetum"
            : mixinPackage.contains("flerovium") ? "flerovium"
            : mixinPackage.contains("particle") ? "particle_core" : "fast_event";
        BuiltinModules.migrate(module);
    }

    @Override public String getRefMapperConfig() { return null; }

    @Override
    public boolean shouldApplyMixin(String target, String mixin) {
        // A disabled module blocks all of its mixins, including those on game classes.
        if (!BuiltinModules.enabled(module)) return false;
        if (target.startsWith("net.minecraft.") || target.startsWith("com.mojang.")) return true;
        // Alvos opcionais exigem uma verificação registrada e permitida.
        return OptionalTargets.allows("builtin:" + mixin) && hasVerifiedEntry("builtin:" + mixin);
    }

    private boolean hasVerifiedEntry(String key) {
        return OptionalTargets.hasCheck(key);
    }
    @Override public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}
    /**
     * null adds no mixins beyond the config's own list.
     */
    @Override public List<String> getMixins() { return null; }
    @Override public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
    @Override public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
        // Applications are counted per module, and BuiltinModuleStatus reads these counts to
        // report Ativo.
        PatchApplications.applied(module, mixinClassName);
    }
}
