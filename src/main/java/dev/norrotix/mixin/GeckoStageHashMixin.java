/*
 * Replaces the hashCode of RawAnimation's Stage. With geckoAnimationHashes on, the hash comes from
 * AnimationHashes.stage over the animation name and loop type; otherwise it is Objects.hash over
 * the same two fields. Changing the setting shifts the hash of existing stages, so stages already
 * held in hashed collections would no longer be found by lookup.
 */
package dev.norrotix.mixin;

import dev.norrotix.AnimationHashes;
import dev.norrotix.ExtraSettings;

import java.util.Objects;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;

import software.bernie.geckolib.animation.Animation;

@Pseudo
@Mixin(targets = "software.bernie.geckolib.animation.RawAnimation$Stage", remap = false)
public abstract class GeckoStageHashMixin {
    @Shadow @Final private String animationName;
    @Shadow @Final private Animation.LoopType loopType;
    /**
     * @reason Compute the stage hash through AnimationHashes when the setting is enabled.
     */
    @Override
    @Overwrite
    public int hashCode() {
        return ExtraSettings.geckoAnimationHashes
                ? AnimationHashes.stage(animationName, loopType)
                : Objects.hash(animationName, loopType);
    }
}
