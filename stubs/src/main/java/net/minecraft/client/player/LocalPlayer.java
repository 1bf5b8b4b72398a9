// Stand-in for Minecraft's LocalPlayer, the player at this client, with its server connection.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener connection;

    public LocalPlayer(ClientLevel level, ClientPacketListener connection) {
        super(level);
        this.connection = connection;
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        // actionBar is ignored; Minecraft sends messages that are not for the action bar to chat
        // instead.
        Minecraft.getInstance().gui.setOverlayMessage(message, false);
    }
}
