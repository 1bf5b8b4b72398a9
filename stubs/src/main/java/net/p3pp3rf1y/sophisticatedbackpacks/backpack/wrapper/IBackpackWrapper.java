// Stand-in for Sophisticated Backpacks' IBackpackWrapper: a backpack's inventory and upgrades.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper;

import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;

public interface IBackpackWrapper {
    InventoryHandler getInventoryHandler();

    UpgradeHandler getUpgradeHandler();
}
