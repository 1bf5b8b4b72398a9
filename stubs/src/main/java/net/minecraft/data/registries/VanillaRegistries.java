// Stand-in for Minecraft's VanillaRegistries: a few vanilla biomes, not the whole data-driven set.
package net.minecraft.data.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class VanillaRegistries {
    private VanillaRegistries() {
    }

    public static HolderLookup.Provider createLookup() {
        Map<ResourceKey<Biome>, Biome> biomes = new LinkedHashMap<>();
        biomes.put(ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("plains")), new Biome());
        biomes.put(ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("desert")), new Biome());
        biomes.put(ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("snowy_plains")), new Biome());
        HolderLookup.RegistryLookup<Biome> lookup = HolderLookup.RegistryLookup.of(biomes);
        return new HolderLookup.Provider() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(
                    ResourceKey<? extends net.minecraft.core.Registry<? extends T>> registry) {
                // Every registry but biomes is missing here, whereas Minecraft's lookup provides
                // all vanilla registries.
                if (!registry.equals(Registries.BIOME)) throw new IllegalStateException("Missing registry " + registry);
                return (HolderLookup.RegistryLookup<T>) lookup;
            }
        };
    }
}
