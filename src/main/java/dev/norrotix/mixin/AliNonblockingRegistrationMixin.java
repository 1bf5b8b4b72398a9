/*
 * Hands each GenericUtils.register call to AliNonblockingRegistration first: when defer returns
 * true the original registration is cancelled and the holder and registrar are left to that class,
 * and when it returns false the original method runs as usual.
 */
package dev.norrotix.mixin;

import dev.norrotix.AliNonblockingRegistration;

import java.util.function.BiConsumer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.yanny.ali.compatibility.common.GenericUtils", remap = false)
public abstract class AliNonblockingRegistrationMixin {
    @Inject(method = "register(Ljava/lang/Object;Ljava/util/function/BiConsumer;)V", at = @At("HEAD"), cancellable = true)
    private static <T> void norrotix$async(final T holder, final BiConsumer<T, byte[]> registrar, final CallbackInfo outcome) {
        if (AliNonblockingRegistration.defer(holder, registrar)) { outcome.cancel(); }
    }
}
