// Stand-in for Minecraft's in-game HUD: keeps the last action-bar message.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Gui {
    private Component overlayMessage;

    public void setOverlayMessage(Component message, boolean animateColor) {
        overlayMessage = message;
    }

    public Component overlayMessage() {
        return overlayMessage;
    }
}
