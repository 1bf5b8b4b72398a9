// Stand-in for Sophisticated Core's StorageScreenBase: draws a storage's slots, except those upgrade controls cover.
package net.p3pp3rf1y.sophisticatedcore.client.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public class StorageScreenBase<S extends AbstractContainerMenu> extends AbstractContainerScreen<S> {
    /** Upgrade controls drawn over storage slots, by slot index. */
    protected final Map<Integer, Object> inventoryParts = new HashMap<>();

    protected StorageScreenBase(S menu, Component title) {
        super(menu, title);
    }

    protected void renderStorageInventorySlots(GuiGraphics graphics, int mouseX, int mouseY, boolean canShowHover) {
        for (int slot = 0; slot < menu.slots.size(); slot++) {
            if (!isStorageSlotRenderReplaced(slot)) renderSlot(graphics, menu.slots.get(slot));
        }
    }

    private boolean isStorageSlotRenderReplaced(int slot) {
        return this.getAllInventoryControls().contains(slot);
    }

    /** The slot indices the controls cover. */
    private List<Integer> getAllInventoryControls() {
        return new ArrayList<>(inventoryParts.keySet());
    }

    /**
     * Only the item is drawn; vanilla's renderSlot also draws its count and decorations.
     */
    protected void renderSlot(GuiGraphics graphics, Slot slot) {
        graphics.renderItem(slot.getItem(), slot.x, slot.y);
    }
}
