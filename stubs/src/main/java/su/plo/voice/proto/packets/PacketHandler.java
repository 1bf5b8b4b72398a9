// Stand-in for Plasmo Voice's PacketHandler: handles received packets.
package su.plo.voice.proto.packets;

public interface PacketHandler {
}
