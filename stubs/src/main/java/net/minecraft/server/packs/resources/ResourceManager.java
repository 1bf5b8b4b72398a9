// Stand-in for Minecraft's ResourceManager; no resource packs are read here.
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    default Map<ResourceLocation, Resource> listResources(String directory, Predicate<ResourceLocation> filter) {
        return Map.of();
    }
}
