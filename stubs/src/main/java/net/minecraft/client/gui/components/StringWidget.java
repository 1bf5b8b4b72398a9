// Stand-in for Minecraft's StringWidget: a text label.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class StringWidget extends AbstractWidget {
    public StringWidget(int x, int y, int width, int height, Component message, Font font) {
        super(x, y, width, height, message);
        active = false;
    }

    public StringWidget alignLeft() {
        return this;
    }

    /**
     * Draws nothing in this stub, while Minecraft's StringWidget draws its label text.
     */
    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }
}
