// Stand-in for Sophisticated Backpacks' BackpackWrapper: a backpack stack opened as inventory and upgrades.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;

public class BackpackWrapper implements IBackpackWrapper {
    private static final AtomicInteger OPENED = new AtomicInteger();
    private final InventoryHandler inventory = new InventoryHandler(27);
    private final UpgradeHandler upgrades = new UpgradeHandler(1);

    /** Opens the backpack a stack holds: the costly part, so it is counted ({@link #opened()}). */
    public static IBackpackWrapper fromStack(ItemStack stack) {
        OPENED.incrementAndGet();
        return new BackpackWrapper();
    }

    public static int opened() {
        return OPENED.get();
    }

    @Override
    public InventoryHandler getInventoryHandler() {
        return inventory;
    }

    @Override
    public UpgradeHandler getUpgradeHandler() {
        return upgrades;
    }
}
