// Stand-in for Collapsible Groups' IngredientFilterItemIndex: the item entries of a list of JEI ingredients.
package com.starskyxiii.collapsible_groups.compat.jei.runtime;

import java.util.ArrayList;
import java.util.List;
import mezz.jei.api.ingredients.ITypedIngredient;
import net.minecraft.world.item.ItemStack;

public record IngredientFilterItemIndex(List<ItemEntry> entries) {
    public static IngredientFilterItemIndex build(List<ITypedIngredient<?>> ingredients) {
        List<ItemEntry> entries = new ArrayList<>();
        for (ITypedIngredient<?> typed : ingredients) typed.getItemStack().ifPresent(stack -> entries.add(new ItemEntry(typed, stack)));
        return new IngredientFilterItemIndex(entries);
    }

    public record ItemEntry(ITypedIngredient<?> typed, ItemStack stack) {
    }
}
