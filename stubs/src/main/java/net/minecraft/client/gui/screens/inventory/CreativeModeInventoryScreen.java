// Stand-in for Minecraft's CreativeModeInventoryScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
    public CreativeModeInventoryScreen() {
        super(new ItemPickerMenu(), Component.empty());
        imageWidth = 195;
        imageHeight = 136;
    }

    public static class ItemPickerMenu extends AbstractContainerMenu {
    }
}
