/*
 * Replaces RawAnimation's hashCode. With geckoAnimationHashes on, the hash comes from
 * AnimationHashes over the animation list; with it off, it is Objects.hash over the list. Toggling
 * the setting changes the hash of existing objects, so any already in hashed collections would no
 * longer be found.
 */
package dev.norrotix.mixin;

import dev.norrotix.AnimationHashes;
import dev.norrotix.ExtraSettings;

import java.util.List;
import java.util.Objects;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;

@Pseudo
@Mixin(targets = "software.bernie.geckolib.animation.RawAnimation", remap = false)
public abstract class GeckoAnimationHashMixin {
    @Shadow @Final private List<?> animationList;
    /**
     * @reason Compute the hash through AnimationHashes when the setting is enabled.
     */
    @Override
    @Overwrite
    public int hashCode() {
        return ExtraSettings.geckoAnimationHashes ? AnimationHashes.animation(animationList)
                : Objects.hash(animationList);
    }
}
