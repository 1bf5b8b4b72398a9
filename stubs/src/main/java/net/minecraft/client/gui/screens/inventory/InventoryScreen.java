// Stand-in for Minecraft's InventoryScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    public InventoryScreen() {
        // A new menu is made here; Minecraft uses the player's inventory menu.
        super(new InventoryMenu(), Component.translatable("container.crafting"));
    }
}
