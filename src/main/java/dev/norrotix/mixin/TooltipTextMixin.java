/*
 * Memoises the component list that getTooltipComponentsFrom builds, keyed by stack, font, line
 * length and line spacing. The HEAD hook looks the key up with the current nanoTime and a span of
 * 50_000_000 ns, which is 50 ms. On a hit it returns a copy and skips building. On a miss the
 * method runs, and the RETURN hook stores an unmodifiable copy of its result. The cache is static
 * and shared by every caller, and turning tooltipTextCache off empties it on the next lookup.
 */
package dev.norrotix.mixin;

import dev.norrotix.ExpiringValue;
import dev.norrotix.NorroTix;
import dev.norrotix.TooltipTextKey;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "dev.xylonity.tooltipoverhaul.client.util.TextUtils", remap = false)
public abstract class TooltipTextMixin {
    @Unique private static final ExpiringValue<TooltipTextKey, List<ClientTooltipComponent>> norrotix$cache =
            new ExpiringValue<>();

    @Inject(method = "getTooltipComponentsFrom", at = @At("HEAD"), cancellable = true)
    private static void norrotix$lookup(ItemStack stack, Font font, int lineLength, float lineSpacing,
                                                 CallbackInfoReturnable<List<ClientTooltipComponent>> cir) {
        NorroTix.initialize();
        if (!NorroTix.tooltipTextCache) {
            norrotix$cache.clear();
            return;
        }
        List<ClientTooltipComponent> value = norrotix$cache.get(
                new TooltipTextKey(stack, font, lineLength, lineSpacing), System.nanoTime(), 50_000_000L);
        if (value != null) {
            // The hit is copied into a new ArrayList, which gives the caller a mutable list.
            // Changes to that list cannot reach the stored copy, which is unmodifiable.
            cir.setReturnValue(new ArrayList<>(value));
        }
    }

    @Inject(method = "getTooltipComponentsFrom", at = @At("RETURN"))
    private static void norrotix$store(ItemStack stack, Font font, int lineLength, float lineSpacing,
                                                CallbackInfoReturnable<List<ClientTooltipComponent>> cir) {
        // A null result is not stored, so it is rebuilt on every call. Hits never reach this hook,
        // because cancelling at HEAD skips the method's return.
        if (!NorroTix.tooltipTextCache || cir.getReturnValue() == null) return;
        // A fresh key is built here rather than shared with the HEAD hook. Hits therefore depend
        // on TooltipTextKey comparing equal for equal arguments.
        norrotix$cache.put(
                new TooltipTextKey(stack, font, lineLength, lineSpacing),
                List.copyOf(cir.getReturnValue()),
                System.nanoTime());
    }
}
