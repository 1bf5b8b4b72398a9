// Stand-in for Minecraft's ParticleEngine: creates particles for their options and keeps the live ones.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;

public class ParticleEngine {
    protected ClientLevel level;
    private final List<Particle> particles = new ArrayList<>();

    public ParticleEngine(ClientLevel level) {
        this.level = level;
    }

    /** Particles here do not age, so a tick removes none. */
    public void tick() {
    }

    public void add(Particle particle) {
        particles.add(particle);
    }

    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        Particle particle = new Particle(level, x, y, z) {
        };
        add(particle);
        return particle;
    }

    public String countParticles() {
        return String.valueOf(particles.size());
    }
}
