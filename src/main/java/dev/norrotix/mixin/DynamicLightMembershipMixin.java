/*
 * Swaps the light source set of SodiumDynamicLights for a SnapshotSet once its constructor
 * returns. getDynamicLightLevel is then answered by walking that set's members array while holding
 * the mod's own read lock. Each source folds into a running value through the mod's
 * maxDynamicLightLevel, and the result is clamped to 0 to 15.
 */
package dev.norrotix.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.norrotix.ExtraSettings;
import dev.norrotix.SnapshotSet;

import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import toni.sodiumdynamiclights.DynamicLightSource;

/** Percorre um snapshot das fontes de luz sob o lock de leitura, mantendo a regra de maior luz. */
@Pseudo
@Mixin(targets = "toni.sodiumdynamiclights.SodiumDynamicLights", remap = false)
public abstract class DynamicLightMembershipMixin
{
    @Shadow
    @Final
    @Mutable
    private Set<DynamicLightSource> dynamicLightSources;

    @Shadow
    @Final
    private ReentrantReadWriteLock lightSourcesLock;

    @Shadow
    public static double maxDynamicLightLevel(final BlockPos pos, final DynamicLightSource source, final double previous)
    {
        throw new AssertionError();
    }

    @Inject(method = "<init>", at = @At("RETURN"))
    private void lua$members(final CallbackInfo callback)
    {
        // Injecting at RETURN means the constructor has already filled the field, so the
        // SnapshotSet wraps the set that was built.
        dynamicLightSources = new SnapshotSet<>(dynamicLightSources);
    }

    @WrapMethod(method = "getDynamicLightLevel(Lnet/minecraft/core/BlockPos;)D")
    private double lua$query(final BlockPos pos, final Operation<Double> original)
    {
        // If the setting is off or the field is not a SnapshotSet, the original method runs
        // unchanged.
        if (!ExtraSettings.dynamicLightMembership || !(dynamicLightSources instanceof SnapshotSet<?> members))
        {
            return original.call(pos);
        }

        final ReentrantReadWriteLock.ReadLock read = lightSourcesLock.readLock();
        read.lock();
        try
        {
            double level = 0D;
            final Object[] sources = members.members();
            for (int index = 0; index < sources.length; ++index)
            {
                level = maxDynamicLightLevel(pos, (DynamicLightSource) sources[index], level);
            }
            // Example: a folded level of 17.2 is returned as 15, and with no sources the loop
            // never runs, so the result is 0.
            return Mth.clamp(level, 0D, 15D);
        }
        finally
        {
            read.unlock();
        }
    }
}
