// Stand-in for Collapsible Groups' GroupDefinition: a group's id and which items it holds.
package com.starskyxiii.collapsible_groups.core;

import java.util.function.Predicate;
import net.minecraft.world.item.ItemStack;

public record GroupDefinition(String id, Predicate<ItemStack> filter) {
}
