/*
 * Informs ProgressiveWorldEntry each time the client finishes handling a server player-position
 * packet, by hooking the return of handleMovePlayer. The terrain screen mixins ask the same class,
 * through reveal, whether to show the world.
 */
package dev.norrotix.mixin;

import dev.norrotix.ProgressiveWorldEntry;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundPlayerPositionPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientPacketListener.class)
public abstract class ProgressiveEntryPacketsMixin {
    @Inject(method = "handleMovePlayer", at = @At("RETURN"))
    private void lua$position(ClientboundPlayerPositionPacket packet, CallbackInfo ci) {
        ProgressiveWorldEntry.positionReceived();
    }
}
