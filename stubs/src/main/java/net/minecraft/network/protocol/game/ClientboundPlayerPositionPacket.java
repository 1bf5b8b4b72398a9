// Stand-in for Minecraft's ClientboundPlayerPositionPacket: the server places the player.
package net.minecraft.network.protocol.game;

public class ClientboundPlayerPositionPacket {
    private final double x;
    private final double y;
    private final double z;

    public ClientboundPlayerPositionPacket(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }
}
