/*
 * During AbstractPlayerSkin's static initializer, the IdentityHashMap it creates is swapped for a
 * BoundedIdentityCache. That cache takes its limit from NorroTix.awSkinCacheLimit through a
 * supplier and is registered with AwSkinCaches.
 */
package dev.norrotix.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import dev.norrotix.AwSkinCaches;
import dev.norrotix.BoundedIdentityCache;
import dev.norrotix.NorroTix;

import java.util.IdentityHashMap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "moe.plushie.armourers_workshop.compat.client.texture.AbstractPlayerSkin", remap = false)
public abstract class AwSkinCacheMixin {
    @ModifyExpressionValue(method = "<clinit>", at = @At(value = "NEW", target = "java/util/IdentityHashMap"))
    private static IdentityHashMap<Object, Object> norrotix$bounded(final IdentityHashMap<Object, Object> creation) {
        // The map built by the original constructor call is ignored, and the limit is passed as a
        // supplier rather than as a fixed number.
        final var replacement = new BoundedIdentityCache<Object, Object>(() -> NorroTix.awSkinCacheLimit);
        AwSkinCaches.register(replacement);
        return replacement;
    }
}
