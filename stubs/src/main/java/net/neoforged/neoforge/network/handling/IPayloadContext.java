// Stand-in for NeoForge's IPayloadContext: the context a payload handler is given.
package net.neoforged.neoforge.network.handling;

public interface IPayloadContext {
}
