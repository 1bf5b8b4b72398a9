// Stand-in for Sophisticated Backpacks' BackpackItem: whether a stack can be stashed into a backpack.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.IBackpackWrapper;

public class BackpackItem extends Item {
    public boolean getItemStashable(ItemStack storageStack, ItemStack stack) {
        IBackpackWrapper wrapper = BackpackWrapper.fromStack(storageStack);
        return wrapper.getInventoryHandler().canInsert(stack);
    }
}
