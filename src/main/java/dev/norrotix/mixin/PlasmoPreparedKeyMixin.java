/*
 * Redirects the KeyPairGenerator.generateKeyPair call inside ModServerConnection.generateKeyPair
 * to PlasmoKeyPreparation.consume, which gets the generator and returns the KeyPair. This is the
 * same class whose withPrepared wraps the handshake packets replayed by
 * PlasmoDeferredHandshakeMixin.
 */
package dev.norrotix.mixin;

import dev.norrotix.PlasmoKeyPreparation;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "su.plo.voice.client.connection.ModServerConnection", remap = false)
public abstract class PlasmoPreparedKeyMixin {
    @Redirect(method = "generateKeyPair", at = @At(value = "INVOKE",
            target = "Ljava/security/KeyPairGenerator;generateKeyPair()Ljava/security/KeyPair;"))
    private KeyPair lua$prepared(KeyPairGenerator generator) {
        return PlasmoKeyPreparation.consume(generator);
    }
}
