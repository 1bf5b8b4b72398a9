// Stand-in for Minecraft's ClientPacketListener: one connection to a server.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
