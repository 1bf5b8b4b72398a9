// Stand-in for Minecraft's ItemStack: an item and a count (no data components here).
package net.minecraft.world.item;

public final class ItemStack {
    /**
     * EMPTY holds a null item, so getItem returns null where Minecraft gives air.
     */
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public ItemStack copy() {
        return new ItemStack(item, count);
    }

    public static boolean matches(ItemStack first, ItemStack second) {
        return first == second || first.count == second.count && isSameItemSameComponents(first, second);
    }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        return first.item == second.item;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
