/*
 * Wraps the BackpackWrapper.fromStack call inside getItemStashable. The stack and a deferred call
 * to the original lookup are handed to StashUiPass.wrapper, and that method's result is returned
 * as the wrapper.
 */
package dev.norrotix.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.norrotix.StashUiPass;

import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.IBackpackWrapper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem", remap = false)
public abstract class BackpackStashReuseMixin {
    @WrapOperation(method = "getItemStashable", at = @At(value = "INVOKE", target = "Lnet/p3pp3rf1y/sophisticatedbackpacks/backpack/wrapper/BackpackWrapper;fromStack(Lnet/minecraft/world/item/ItemStack;)Lnet/p3pp3rf1y/sophisticatedbackpacks/backpack/wrapper/IBackpackWrapper;"))
    private IBackpackWrapper lua$wrapper(final ItemStack stack, final Operation<IBackpackWrapper> original) {
        // The lambda runs the real fromStack only if StashUiPass invokes it.
        return StashUiPass.wrapper(stack, () -> original.call(stack));
    }
}
