/*
 * Puts a width cache, one per StringSplitter, in front of stringWidth(String) when
 * ExtraSettings.textCache is on. The HEAD hook returns a stored width and cancels the measurement.
 * On a miss the method runs, and the RETURN hook stores its result under the same text.
 */
package dev.norrotix.mixin;

import dev.norrotix.ExtraSettings;
import dev.norrotix.ResourceCaches;

import net.minecraft.client.StringSplitter;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(StringSplitter.class)
public abstract class TextWidthCacheMixin {
    @Unique private final ResourceCaches.TextWidths norrotix$widths = new ResourceCaches.TextWidths();

    @Inject(method = "stringWidth(Ljava/lang/String;)F", at = @At("HEAD"), cancellable = true)
    private void norrotix$read(String text, CallbackInfoReturnable<Float> cir) {
        if (!ExtraSettings.textCache) {
            return;
        }
        // A null result means no width is stored, so the real measurement runs.
        Float width = this.norrotix$widths.get(text);
        if (width != null) {
            cir.setReturnValue(width);
        }
    }

    @Inject(method = "stringWidth(Ljava/lang/String;)F", at = @At("RETURN"))
    private void norrotix$remember(String text, CallbackInfoReturnable<Float> cir) {
        if (ExtraSettings.textCache) {
            // getReturnValueF reads the float result without boxing. Hits never get here, because
            // cancelling at HEAD returns before the method's own return instruction.
            this.norrotix$widths.put(text, cir.getReturnValueF());
        }
    }
}
