// Stand-in for Sodium 0.8's ConfigEntryPoint: a mod's class that registers its options with Sodium.
package net.caffeinemc.mods.sodium.api.config;

import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;

public interface ConfigEntryPoint {
    void registerConfigLate(ConfigBuilder builder);
}
