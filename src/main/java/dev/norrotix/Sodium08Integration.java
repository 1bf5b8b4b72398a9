/*
 * Adds this mod's options to Sodium's config screen as one external page that opens
 * PatchConfigScreen, with the current screen as its parent, unless OptionalTargets disallows this
 * integration.
 */
package dev.norrotix;

import net.caffeinemc.mods.sodium.api.config.ConfigEntryPoint;
import net.caffeinemc.mods.sodium.api.config.ConfigEntryPointForge;
import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

@ConfigEntryPointForge("luaperformance")
public final class Sodium08Integration implements ConfigEntryPoint {
    @Override
    public void registerConfigLate(ConfigBuilder builder) {
        // Returning early leaves the builder untouched, so no options entry for this mod appears.
        if (!OptionalTargets.allows("Sodium08Integration")) return;
        builder.registerOwnModOptions()
                .setName("Lua Performance")
                .addPage(builder.createExternalPage()
                        .setName(Component.literal("Configurações e perfis"))
                        .setScreenConsumer(parent -> Minecraft.getInstance().setScreen(
                                new PatchConfigScreen(parent))));
    }
}
