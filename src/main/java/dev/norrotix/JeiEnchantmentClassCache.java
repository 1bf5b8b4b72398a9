/*
 * Answers through one shared MethodOverrideCache built for supportsEnchantment with parameters
 * ItemStack and Holder, and the base types Item and IItemExtension.
 */
package dev.norrotix;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.extensions.IItemExtension;

public final class JeiEnchantmentClassCache {
    private static final MethodOverrideCache cache = new MethodOverrideCache(
        "supportsEnchantment", Set.of(Item.class, IItemExtension.class),
        ItemStack.class, Holder.class);
    public static boolean hasCustomSupport(Class<?> itemClass) { return cache.overridden(itemClass); }
}
