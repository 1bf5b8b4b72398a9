// Stand-in for Sophisticated Core's InventoryHandler: a storage's item slots.
package net.p3pp3rf1y.sophisticatedcore.inventory;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

public class InventoryHandler extends ItemStackHandler {
    public InventoryHandler(int size) {
        super(size);
    }

    /** Whether a stack could go in: some slot is empty or holds the same item. */
    public boolean canInsert(ItemStack stack) {
        for (ItemStack held : stacks) {
            if (held.isEmpty() || ItemStack.isSameItemSameComponents(held, stack)) return true;
        }
        return false;
    }

    /** The real one saves the contents to the storage stack; nothing is saved here. */
    @Override
    public void onContentsChanged(int slot) {
    }
}
