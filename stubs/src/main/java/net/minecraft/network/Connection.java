// Stand-in for Minecraft's Connection: the network link to a server, open while the client is connected.
package net.minecraft.network;

public class Connection {
    public boolean isConnected() {
        return true;
    }
}
