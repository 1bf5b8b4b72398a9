/*
 * Holds back Plasmo Voice channel packets while a key pair is generated on
 * PlasmoKeyPreparation.WORKER. The held packets are then replayed through receive on the client
 * thread, inside PlasmoKeyPreparation.withPrepared. A packet is queued if its connection already
 * has pending packets, or if async key generation is on and the connection is not the established
 * voice connection. Closing the handler closes the pending queue. PlasmoPreparedKeyMixin's
 * redirect of generateKeyPair reads from the same PlasmoKeyPreparation.
 */
package dev.norrotix.mixin;

import dev.norrotix.DeferredPackets;
import dev.norrotix.ExtraSettings;
import dev.norrotix.PlasmoKeyPreparation;

import java.security.KeyPair;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.Connection;

import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import su.plo.voice.client.connection.ModServerConnection;
import su.plo.voice.proto.packets.Packet;
import su.plo.voice.proto.packets.PacketHandler;

@Pseudo
@Mixin(targets = "su.plo.voice.client.connection.ModClientChannelHandler", remap = false)
public abstract class PlasmoDeferredHandshakeMixin {
    @Shadow private ModServerConnection connection;
    @Shadow private void receive(Connection incoming, Packet<PacketHandler> packet) { throw new AssertionError(); }

    @Unique private DeferredPackets<Connection, Packet<PacketHandler>, KeyPair> lua$pending;
    /**
     * Set during replay so the replayed calls to receive bypass the deferral logic and reach the
     * original handler.
     */
    @Unique private boolean lua$replaying;

    @Inject(method = "receive(Lnet/minecraft/network/Connection;Lsu/plo/voice/proto/packets/Packet;)V", at = @At("HEAD"), cancellable = true)
    private void lua$prepare(Connection incoming, Packet<PacketHandler> packet, CallbackInfo ci) {
        if (lua$replaying) return;
        // Created lazily on the first packet, with replay work posted to the Minecraft client
        // thread.
        if (lua$pending == null) lua$pending = new DeferredPackets<>(PlasmoKeyPreparation.WORKER,
                runnable -> Minecraft.getInstance().execute(runnable), 256);
        // Packets for an already established voice connection, or with async generation off, pass straight through
        if (!lua$pending.pending(incoming) && (connection != null && connection.getConnection() == incoming
                || !ExtraSettings.plasmoAsyncKeyGeneration)) return;
        lua$pending.enqueue(incoming, packet, PlasmoKeyPreparation::generate,
                value -> {
                    ClientPacketListener listener = Minecraft.getInstance().getConnection();
                    return value.isConnected() && listener != null && listener.getConnection() == value;
                }, (key, packets) -> {
                    lua$replaying = true;
                    // The finally clears the flag even when a replayed packet throws, so later
                    // packets are not mistaken for replays.
                    try {
                        PlasmoKeyPreparation.withPrepared(key, () -> {
                            for (Packet<PacketHandler> next : packets) receive(incoming, next);
                        });
                    } finally {
                        lua$replaying = false;
                    }
                }, failure -> LoggerFactory.getLogger("Lua Performance")
                        .error("Voice handshake preparation failed; reconnect to retry voice", failure));
        // The original receive does not run now; this packet reaches it only through replay.
        ci.cancel();
    }

    @Inject(method = "close", at = @At("HEAD"))
    private void lua$cancel(CallbackInfo ci) {
        if (lua$pending != null) lua$pending.close();
    }
}
