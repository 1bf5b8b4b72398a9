// Stand-in for Curios' main class: the cache key of an item stack, joined from its parts.
package top.theillusivec4.curios;

import java.util.stream.Stream;

import net.minecraft.world.item.ItemStack;

public class Curios {
    public static String itemCacheKey(ItemStack stack) {
        Stream<String> parts = Stream.of(String.valueOf(stack.getItem()), "#", String.valueOf(stack.getCount()));
        return parts.reduce(String::concat).orElse("");
    }
}
