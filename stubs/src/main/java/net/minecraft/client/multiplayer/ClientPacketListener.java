// Stand-in for Minecraft's ClientPacketListener: one connection to a server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundPlayerPositionPacket;

public class ClientPacketListener {
    private final Connection connection = new Connection();
    private final SessionSearchTrees searchTrees = new SessionSearchTrees();

    public Connection getConnection() {
        return connection;
    }

    public SessionSearchTrees searchTrees() {
        return searchTrees;
    }

    public void handleMovePlayer(ClientboundPlayerPositionPacket packet) {
        // Only sets the position; Minecraft also applies relative flags and rotation and confirms
        // the teleport.
        Minecraft.getInstance().player.setPos(packet.getX(), packet.getY(), packet.getZ());
    }
}
