// Stand-in for Minecraft's in-game HUD; it draws nothing.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Gui {
    public void setOverlayMessage(Component message, boolean animateColor) {
    }
}
