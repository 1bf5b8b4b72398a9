/*
 * Intercepts the Stream.reduce call inside the Curios itemCacheKey method, applying only when that
 * mod class is present. For sequential streams with curiosLinearKey on, it produces the key
 * through LinearStringReduction.concatenate instead of the reduce.
 */
package dev.norrotix.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.norrotix.ExtraSettings;
import dev.norrotix.LinearStringReduction;

import java.util.Optional;
import java.util.function.BinaryOperator;
import java.util.stream.Stream;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/** Concatena as partes da chave de cache de itens do Curios sem reduce quando a stream e sequencial. */
@Pseudo
@Mixin(targets = "top.theillusivec4.curios.Curios", remap = false)
public abstract class CuriosLinearKeyMixin
{
    @WrapOperation(method = "itemCacheKey", at = @At(value = "INVOKE", target = "Ljava/util/stream/Stream;reduce(Ljava/util/function/BinaryOperator;)Ljava/util/Optional;"))
    private static Optional<String> lua$key(final Stream<String> keys, final BinaryOperator<String> concatenate, final Operation<Optional<String>> original)
    {
        // Parallel streams, or a disabled setting, go to the original reduce with the caller's
        // operator. The stream reaches exactly one branch unconsumed, because isParallel does not
        // traverse it and a Java stream can be consumed only once.
        if (ExtraSettings.curiosLinearKey && !keys.isParallel())
        {
            return LinearStringReduction.concatenate(keys);
        }
        return original.call(keys, concatenate);
    }
}
