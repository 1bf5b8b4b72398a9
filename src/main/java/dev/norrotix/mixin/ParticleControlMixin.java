/*
 * Filters particles at the ParticleEngine in two places. In add, ParticleAdmission admits each
 * particle using a percentage and a spawn limit. In createParticle, null is returned for particles
 * beyond the camera distance or of hidden types. ParticleAdmission.reset runs at the start of
 * every engine tick, so whatever it tracks restarts each tick. Both filters are skipped unless
 * VisualConfig.active is set.
 */
package dev.norrotix.mixin;

import dev.norrotix.ParticleAdmission;
import dev.norrotix.VisualConfig;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ParticleEngine.class)
public abstract class ParticleControlMixin {
    @Inject(method = "tick", at = @At("HEAD"))
    private void lua$reset(CallbackInfo ci) {
        ParticleAdmission.reset();
    }

    @Inject(method = "add", at = @At("HEAD"), cancellable = true)
    private void lua$add(Particle particle, CallbackInfo ci) {
        if (!VisualConfig.active) return;
        // The roll is supplied lazily and yields 0 to 99, drawn only if ParticleAdmission asks for
        // it; a cancelled add drops the particle.
        if (!ParticleAdmission.allow(VisualConfig.particlePercent, VisualConfig.particleSpawnLimit,
                () -> ThreadLocalRandom.current().nextInt(100))) ci.cancel();
    }

    @Inject(method = "createParticle", at = @At("HEAD"), cancellable = true)
    private void lua$create(ParticleOptions options, double x, double y, double z, double vx, double vy, double vz,
            CallbackInfoReturnable<Particle> cir) {
        if (!VisualConfig.active) return;
        if (VisualConfig.particleDistance && Minecraft.getInstance().gameRenderer.getMainCamera()
                .getPosition().distanceToSqr(x, y, z) > VisualConfig.particleDistanceSq) {
            // A null result means no particle is created; the test compares squared distances, so
            // particleDistanceSq must already be squared.
            cir.setReturnValue(null);
            return;
        }
        // Skips the registry lookup when no type filter is configured.
        if (!VisualConfig.hideSmoke && !VisualConfig.hideExplosions && VisualConfig.hiddenParticles.isEmpty()) return;
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(options.getType());
        if (id == null) return;
        var path = id.getPath();
        // hiddenParticles matches full ids such as minecraft:smoke, while the smoke and explosion
        // toggles match only paths in the minecraft namespace.
        if (VisualConfig.hiddenParticles.contains(id.toString())
                || id.getNamespace().equals("minecraft") && ((VisualConfig.hideSmoke && (path.equals("smoke")
                || path.equals("large_smoke") || path.equals("campfire_cosy_smoke")
                || path.equals("campfire_signal_smoke"))) || VisualConfig.hideExplosions
                && (path.equals("explosion") || path.equals("explosion_emitter"))))
            cir.setReturnValue(null);
    }
}
