// Stand-in for Minecraft's ClientPacketListener: one connection to a server.
package net.minecraft.client.multiplayer;

import net.minecraft.network.Connection;

public class ClientPacketListener {
    private final Connection connection = new Connection();

    public Connection getConnection() {
        return connection;
    }
}
