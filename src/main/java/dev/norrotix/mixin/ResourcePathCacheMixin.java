/*
 * Memoizes FileUtil.decomposePath. The HEAD hook returns a result cached in ResourceCaches.PATHS
 * and cancels the call, and the RETURN hook stores the result of calls that ran. Both hooks ignore
 * null paths and paths longer than 2048 characters, and do nothing with pathCache off.
 */
package dev.norrotix.mixin;

import com.mojang.serialization.DataResult;

import dev.norrotix.ExtraSettings;
import dev.norrotix.ResourceCaches;

import java.util.List;

import net.minecraft.FileUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FileUtil.class)
public abstract class ResourcePathCacheMixin {
    @Inject(method = "decomposePath", at = @At("HEAD"), cancellable = true)
    private static void norrotix$read(String path, CallbackInfoReturnable<DataResult<List<String>>> cir) {
        if (ExtraSettings.pathCache && path != null && path.length() <= 2048) {
            var hit = ResourceCaches.PATHS.get(path);
            if (hit != null) cir.setReturnValue(hit);
        }
    }

    @Inject(method = "decomposePath", at = @At("RETURN"))
    private static void norrotix$remember(String path, CallbackInfoReturnable<DataResult<List<String>>> cir) {
        if (ExtraSettings.pathCache && path != null && path.length() <= 2048) {
            DataResult<List<String>> result = cir.getReturnValue();
            // Only successful results are stored, with the list mapped through List.copyOf into an
            // unmodifiable copy, so no caller can alter the cached value.
            if (result != null && result.result().isPresent()) ResourceCaches.PATHS.put(path, result.map(List::copyOf));
        }
    }
}
