// Stand-in for Minecraft's RegistryAccess: a world's registries (none are read here).
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() {};
}
