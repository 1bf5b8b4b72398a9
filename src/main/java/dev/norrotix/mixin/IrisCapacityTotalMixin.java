/*
 * Wraps getAllocatedSize: with irisBufferAccounting on, the result comes from a per-instance
 * BufferCapacityTotal, given the current buffer count and a supplier that runs the original
 * method; with it off, the holder is invalidated and the original result returned.
 */
package dev.norrotix.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.norrotix.BufferCapacityTotal;
import dev.norrotix.NorroTix;

import java.util.Map;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Pseudo @Mixin(targets = "net.irisshaders.batchedentityrendering.impl.SegmentedBufferBuilder", remap = false)
public abstract class IrisCapacityTotalMixin {
    @Shadow @Final private Map<Object, Object> buffers;
    @Unique private final BufferCapacityTotal norrotix$capacity = new BufferCapacityTotal();

    @WrapMethod(method = "getAllocatedSize()J")
    private long norrotix$total(Operation<Long> original) {
        if (!NorroTix.irisBufferAccounting) {
            norrotix$capacity.invalidate();
            return original.call();
        }
        // The size is taken from whichever map the field holds, including a DenseValuesMap swapped
        // in at construction.
        return norrotix$capacity.get(buffers.size(), () -> original.call());
    }
}
