/*
 * Gives a ResettableValue a supplier that builds a full vanilla registry lookup and takes its
 * biome registry; clear resets that holder.
 */
package dev.norrotix;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.registries.VanillaRegistries;
import net.minecraft.world.level.biome.Biome;

/** The vanilla biome registry lookup, built once until cleared. */
public final class VanillaBiomeLookup {
    private static final ResettableValue<HolderLookup.RegistryLookup<Biome>> LOOKUP = new ResettableValue<>();

    private VanillaBiomeLookup() {}

    public static HolderLookup.RegistryLookup<Biome> get() {
        // lookupOrThrow throws if the built lookup has no biome registry.
        return LOOKUP.get(() -> VanillaRegistries.createLookup().lookupOrThrow(Registries.BIOME));
    }

    public static void clear() { LOOKUP.clear(); }
}
