/*
 * At the head of each tick, compares the revision from AwModelReloadKey with the one this handler
 * last saw. When the revision has changed, the handler's version check is forced to mismatch so
 * that it rebuilds its slots. A single bump of the revision therefore refreshes each handler once,
 * on its next tick.
 */
package dev.norrotix.mixin;

import dev.norrotix.AwModelReloadKey;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "moe.plushie.armourers_workshop.core.client.other.EntitySlotsHandler", remap = false)
public abstract class AwManualModelReloadMixin {
    @Shadow private int version;
    @Shadow private int lastVersion;

    /**
     * Starts at 0, so if revision() already returns a nonzero value, the first tick of a new
     * handler also forces a rebuild.
     */
    @Unique private long lua$reloadRevision;

    @Inject(method = "tick(Ljava/lang/Object;Lmoe/plushie/armourers_workshop/core/capability/SkinWardrobe;)V", at = @At("HEAD"))
    private void lua$refresh(final Object entity, @Coerce final Object wardrobe, final CallbackInfo outcome) {
        final var revision = AwModelReloadKey.revision();
        if (lua$reloadRevision == revision) { return; }
        lua$reloadRevision = revision;
        // A version mismatch makes the handler rebuild its slots on this tick.
        lastVersion = version - 1;
    }
}
