// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;

public abstract class Level {
    public RegistryAccess registryAccess() {
        // Always empty here.
        return RegistryAccess.EMPTY;
    }
}
