/*
 * Wraps the map lookup that groups entities into per-type buckets during level rendering. Lists
 * come from a thread-local BucketListArena instead of the original missing function. Only
 * EntityType keys with entityBucketReuse on take this path.
 */
package dev.norrotix.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.norrotix.BucketListArena;
import dev.norrotix.EntityRenderScratch;
import dev.norrotix.NorroTix;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.world.entity.EntityType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Ao agrupar entidades por tipo, reaproveita listas de um arena por thread; um mapa vazio inicia uma nova passada. */
@Mixin(value = LevelRenderer.class, priority = 900)
public abstract class EntityBucketMixin
{
    /**
     * require = 0 lets the mixin apply without error when the custom injection point matches
     * nothing.
     */
    @WrapOperation(method = "(Ljava/util/Map;Lnet/minecraft/world/entity/Entity;)V", at = @At("dev.norrotix.IrisBucketPoint"), require = 0)
    private static Object norrotix$bucket(final Map<Object, Object> buckets, final Object type, final Function<Object, Object> missing, final Operation<Object> original)
    {
        if (!NorroTix.entityBucketReuse || !(type instanceof EntityType))
        {
            return original.call(buckets, type, missing);
        }

        final BucketListArena<Object> arena = EntityRenderScratch.BUCKETS.get();
        // An empty map means nothing has been grouped yet, so the arena begins a new pass before
        // any list is acquired.
        if (buckets.isEmpty())
        {
            arena.beginPass();
        }

        // Works like computeIfAbsent: an existing bucket is returned as is, and a missing one is
        // acquired from the arena and stored. The missing function is never called on this path.
        Object bucket = buckets.get(type);
        if (bucket == null)
        {
            bucket = arena.acquire();
            buckets.put(type, bucket);
        }
        return bucket;
    }
}
