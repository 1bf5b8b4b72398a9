// Stand-in for Particle Core's TickResult: what a particle tick leaves, with the queue of particles it came from.
package me.fzzyhmstrs.particle_core.interfaces;

import java.util.Collection;

import net.minecraft.client.particle.Particle;

public interface TickResult {
    final class Results implements TickResult {
        private final Collection<Particle> particles;

        public Results(Collection<Particle> particles) {
            this.particles = particles;
        }

        public Collection<Particle> originalCollection() {
            return particles;
        }
    }
}
