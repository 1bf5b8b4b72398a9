// Stand-in for Plasmo Voice's Packet: a packet for a handler type.
package su.plo.voice.proto.packets;

public interface Packet<T extends PacketHandler> {
}
