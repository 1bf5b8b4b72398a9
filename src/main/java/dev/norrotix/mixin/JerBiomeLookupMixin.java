/*
 * When biome reuse is enabled, the three biome queries of the JER helper are answered from the
 * registry returned by VanillaBiomeLookup instead of the helper's own code. With the setting off,
 * each method runs unchanged. The setting is checked on every call, so it can differ from one
 * query to the next.
 */
package dev.norrotix.mixin;

import dev.norrotix.ExtraSettings;
import dev.norrotix.VanillaBiomeLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "jeresources.api.util.BiomeHelper", remap = false)
public abstract class JerBiomeLookupMixin {
    @Inject(method = "getBiome", at = @At("HEAD"), cancellable = true)
    private static void lua$biome(ResourceKey<Biome> key, CallbackInfoReturnable<Biome> ci) {
        if (ExtraSettings.jerBiomeReuse) {
            // getOrThrow throws when the key is absent from the registry rather than returning
            // null, so callers never receive a null biome from this path.
            ci.setReturnValue(VanillaBiomeLookup.get().getOrThrow(key).value());
        }
    }

    @Inject(method = "getAllBiomes", at = @At("HEAD"), cancellable = true)
    private static void lua$all(CallbackInfoReturnable<List<Biome>> ci) {
        if (ExtraSettings.jerBiomeReuse) {
            // Results are collected into a new ArrayList, in the registry's listing order, so each
            // caller gets its own modifiable list.
            ci.setReturnValue(VanillaBiomeLookup.get().listElements().map(Holder.Reference::value).collect(Collectors.toCollection(ArrayList::new)));
        }
    }

    @Inject(method = "getBiomes", at = @At("HEAD"), cancellable = true)
    private static void lua$matching(ResourceKey<Biome> key, CallbackInfoReturnable<List<Biome>> ci) {
        if (ExtraSettings.jerBiomeReuse) {
            // Matching uses exact key equality, and registry keys are unique, so the list has one
            // biome when the key is registered and is empty otherwise.
            ci.setReturnValue(VanillaBiomeLookup.get().listElements()
                    .filter(holder -> holder.key().equals(key))
                    .map(Holder.Reference::value)
                    .collect(Collectors.toCollection(ArrayList::new)));
        }
    }
}
