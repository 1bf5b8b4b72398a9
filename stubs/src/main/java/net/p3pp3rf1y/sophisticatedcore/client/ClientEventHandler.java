// Stand-in for Sophisticated Core's ClientEventHandler: stash hints for the carried stack (checked; nothing is drawn).
package net.p3pp3rf1y.sophisticatedcore.client;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.ContainerScreenEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;

public class ClientEventHandler {
    /** Highlights the slots the carried stack can be stashed into, then frames the hovered one. */
    public static void onContainerScreenForeground(ContainerScreenEvent.Render.Foreground event) {
        AbstractContainerScreen<?> screen = event.getContainerScreen();
        for (Slot slot : screen.getMenu().slots) stashable(screen, slot);
        stashable(screen, screen.getSlotUnderMouse());
    }

    /** The stash tooltip of the hovered slot. */
    public static void onDrawScreen(ScreenEvent.Render.Post event) {
        if (event.getScreen() instanceof AbstractContainerScreen<?> screen) stashable(screen, screen.getSlotUnderMouse());
    }

    private static boolean stashable(AbstractContainerScreen<?> screen, Slot slot) {
        ItemStack carried = screen.getMenu().getCarried();
        return slot != null && !carried.isEmpty() && slot.getItem().getItem() instanceof BackpackItem backpack
                && backpack.getItemStashable(slot.getItem(), carried);
    }
}
