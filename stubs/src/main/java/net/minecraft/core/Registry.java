// Stand-in for Minecraft's Registry: the id of each registered value.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<T, ResourceLocation> keys = new HashMap<>();

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        // Duplicate ids and values are accepted here; Minecraft's registries throw on them.
        registry.keys.put(value, id);
        return value;
    }

    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }

    public Stream<T> stream() {
        return keys.keySet().stream();
    }
}
