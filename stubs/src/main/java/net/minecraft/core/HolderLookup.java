// Stand-in for Minecraft's HolderLookup: registries looked up by key.
package net.minecraft.core;

import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup {
    interface Provider {
        <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends net.minecraft.core.Registry<? extends T>> registry);
    }

    interface RegistryLookup<T> {
        Stream<Holder.Reference<T>> listElements();

        default Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
            return listElements().filter(holder -> holder.key().equals(key)).findFirst();
        }

        default Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
            // Throws NoSuchElementException where Minecraft throws IllegalStateException for a
            // missing key.
            return get(key).orElseThrow(() -> new NoSuchElementException("Missing element " + key));
        }

        static <T> RegistryLookup<T> of(Map<ResourceKey<T>, T> values) {
            return () -> values.entrySet().stream().map(e -> new Holder.Reference<>(e.getKey(), e.getValue()));
        }
    }
}
