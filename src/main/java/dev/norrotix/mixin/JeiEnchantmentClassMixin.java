/*
 * When enchantment-class reuse is on, JEI's per-item custom enchantment check is answered by
 * JeiEnchantmentClassCache instead of JEI's own method. The item's runtime class is the lookup
 * key, so all items of one class share a single answer. With the setting off, the original method
 * runs.
 */
package dev.norrotix.mixin;

import dev.norrotix.ExtraSettings;
import dev.norrotix.JeiEnchantmentClassCache;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "mezz.jei.neoforge.platform.IngredientHelper", remap = false)
public abstract class JeiEnchantmentClassMixin {
    @Inject(method = "hasCustomEnchantmentSupport", at = @At("HEAD"), cancellable = true)
    private static void lua$class(Holder<Item> item, CallbackInfoReturnable<Boolean> ci) {
        if (ExtraSettings.jeiEnchantmentClassReuse) {
            // item.value() unwraps the holder. The class, not the item instance, is passed to the
            // cache.
            ci.setReturnValue(JeiEnchantmentClassCache.hasCustomSupport(item.value().getClass()));
        }
    }
}
