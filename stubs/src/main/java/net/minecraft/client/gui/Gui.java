// Stand-in for Minecraft's in-game HUD; it draws nothing and keeps the action-bar text.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Gui {
    public Component overlayMessageString;

    public void setOverlayMessage(Component message, boolean animateColor) {
        overlayMessageString = message;
    }
}
