/*
 * Wraps the originalCollection accessor of particle_core's tick results so large particle queues
 * come back wrapped in a BatchRemovalCollection. Wrapping needs particleBatchCleanup on, at least
 * 256 particles, and an EvictingQueue or ArrayDeque. Any other collection is returned as is,
 * including one of 255 entries.
 */
package dev.norrotix.mixin;

import com.google.common.collect.EvictingQueue;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.norrotix.BatchRemovalCollection;
import dev.norrotix.NorroTix;

import java.util.ArrayDeque;
import java.util.Collection;

import net.minecraft.client.particle.Particle;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "me.fzzyhmstrs.particle_core.interfaces.TickResult$Results", remap = false)
public abstract class ParticleCleanupMixin {
    @WrapMethod(method = "originalCollection()Ljava/util/Collection;")
    private Collection<Particle> lua$collection(Operation<Collection<Particle>> original) {
        // The original runs first so the size and type checks see the real collection.
        Collection<Particle> particles = original.call();
        NorroTix.initialize();
        if (NorroTix.particleBatchCleanup && particles.size() >= 256
                && (particles instanceof EvictingQueue || particles instanceof ArrayDeque)) {
            return new BatchRemovalCollection<>(particles);
        }
        return particles;
    }
}
