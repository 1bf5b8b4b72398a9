/*
 * At the end of each constructor of the target buffer builder, swaps its buffers map for a
 * DenseValuesMap built from the existing map when the irisDenseBuffers flag is set; otherwise the
 * map is left as it is.
 */
package dev.norrotix.mixin;

import dev.norrotix.DenseValuesMap;
import dev.norrotix.NorroTix;

import java.util.Map;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo @Mixin(targets = "net.irisshaders.batchedentityrendering.impl.SegmentedBufferBuilder", remap = false)
public abstract class IrisBufferMapMixin {
    @Shadow @Final @Mutable private Map<Object, Object> buffers;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void norrotix$denseBuffers(CallbackInfo callback) {
        // Called before the flag is read, so the check below sees initialized settings.
        NorroTix.initialize();
        if (NorroTix.irisDenseBuffers) buffers = new DenseValuesMap<>(buffers);
    }
}
