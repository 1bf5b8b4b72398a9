/*
 * Memoizes Athena's conversion from model id to blockstate path through AthenaPathReuse: the HEAD
 * hook answers with a stored path when find returns one, and the RETURN hook passes each computed
 * result to save.
 */
package dev.norrotix.mixin;

import dev.norrotix.AthenaPathReuse;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "earth.terrarium.athena.impl.loading.AthenaResourceLoader", remap = false)
public abstract class AthenaModelPathMixin {
    /**
     * If find returns null, the original conversion runs and its result reaches the RETURN hook
     * below.
     */
    @Inject(method = "convertModelIdToBlockStatePath", at = @At("HEAD"), cancellable = true)
    private static void lua$path(final ResourceLocation id, final CallbackInfoReturnable<ResourceLocation> outcome) {
        final var reused = AthenaPathReuse.find(id);
        if (reused != null) { outcome.setReturnValue(reused); }
    }

    /**
     * Stores the computed path under its id so that find may answer later calls with the same id.
     */
    @Inject(method = "convertModelIdToBlockStatePath", at = @At("RETURN"))
    private static void lua$save(final ResourceLocation id, final CallbackInfoReturnable<ResourceLocation> outcome) {
        AthenaPathReuse.save(id, outcome.getReturnValue());
    }
}
