/*
 * A Button that keeps Button's press handling and default narration but draws itself as a flat
 * filled rectangle with a centred label.
 */
package dev.norrotix;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** Button drawn in the flat look of the configuration rows. */
public class FlatActionButton extends Button {
    public FlatActionButton(int x, int y, int width, int height, String label, OnPress action) {
        // The label is shown as literal text, not looked up as a translation key.
        super(x, y, width, height, Component.literal(label), action, DEFAULT_NARRATION);
    }

    @Override
    public void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partial) {
        // The background colours are ARGB, and the fill is lighter while the button is hovered or
        // focused.
        g.fill(getX(), getY(), getX() + getWidth(), getY() + getHeight(), isHoveredOrFocused() ? 0xA0444F54 : 0x80151A1E);
        // The label is placed (height - 8) / 2 below the top, so a 20-high button starts its text
        // 6 below its top edge; inactive buttons draw the label grey.
        g.drawCenteredString(Minecraft.getInstance().font, getMessage(), getX() + getWidth() / 2,
                getY() + (getHeight() - 8) / 2, active ? 0xFFFFFF : 0x7A8285);
    }
}
