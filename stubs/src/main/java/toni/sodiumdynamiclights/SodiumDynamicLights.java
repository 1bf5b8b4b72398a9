// Stand-in for Sodium Dynamic Lights' SodiumDynamicLights: the light sources, and the light they give a block.
package toni.sodiumdynamiclights;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;

public class SodiumDynamicLights {
    private final Set<DynamicLightSource> dynamicLightSources = new HashSet<>();
    private final ReentrantReadWriteLock lightSourcesLock = new ReentrantReadWriteLock();

    public void addLightSource(DynamicLightSource source) {
        lightSourcesLock.writeLock().lock();
        try {
            dynamicLightSources.add(source);
        } finally {
            lightSourcesLock.writeLock().unlock();
        }
    }

    public double getDynamicLightLevel(BlockPos pos) {
        double result = 0;
        // Unlike Sodium Dynamic Lights, no read lock is held while iterating.
        for (DynamicLightSource source : dynamicLightSources) result = maxDynamicLightLevel(pos, source, result);
        return Mth.clamp(result, 0, 15);
    }

    /** The light loses one level per block of distance from its source. */
    public static double maxDynamicLightLevel(BlockPos pos, DynamicLightSource source, double currentLightLevel) {
        double level = source.getLuminance() - Math.sqrt(pos.distToCenterSqr(source.getDynamicLightPosition()));
        return Math.max(level, currentLightLevel);
    }
}
