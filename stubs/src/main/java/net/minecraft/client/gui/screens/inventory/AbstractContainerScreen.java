// Stand-in for Minecraft's AbstractContainerScreen (with NeoForge's getGuiLeft/getXSize): a centred panel.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;
    protected Slot hoveredSlot;

    public AbstractContainerScreen(T menu, Component title) {
        super(title);
        this.menu = menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public void tick() {
        super.tick();
        containerTick();
    }

    protected void containerTick() {
    }

    public int getGuiLeft() {
        return leftPos;
    }

    public int getXSize() {
        return imageWidth;
    }

    public T getMenu() {
        return menu;
    }

    /**
     * hoveredSlot is never set in this stub, so this stays null; Minecraft updates it while
     * rendering.
     */
    public Slot getSlotUnderMouse() {
        return hoveredSlot;
    }
}
