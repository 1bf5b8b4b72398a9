/*
 * When the particleBoundsCache setting is on, replaces SingleQuadParticle's render bounding box
 * with one from a per-particle ParticleBoundsCache. The box is built from the particle's current
 * position and its quad size for the partial tick. With the setting off, the method returns
 * nothing here and the normal box is computed.
 */
package dev.norrotix.mixin;

import dev.norrotix.ParticleBoundsCache;
import dev.norrotix.NorroTix;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SingleQuadParticle.class)
public abstract class ParticleBoundsMixin extends Particle {
    /**
     * Exists only so the class can extend Particle and read its x, y and z fields; mixin does not
     * merge this constructor into the target.
     */
    protected ParticleBoundsMixin(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    @Shadow public abstract float getQuadSize(float partialTick);

    /**
     * One cache per particle instance, added to SingleQuadParticle as a new field.
     */
    @Unique private final ParticleBoundsCache lua$bounds = new ParticleBoundsCache();

    @Inject(method = "getRenderBoundingBox", at = @At("HEAD"), cancellable = true)
    private void lua$bounds(float partialTick, CallbackInfoReturnable<AABB> cir) {
        NorroTix.initialize();
        if (NorroTix.particleBoundsCache) {
            cir.setReturnValue(lua$bounds.get(x, y, z, getQuadSize(partialTick)));
        }
    }
}
