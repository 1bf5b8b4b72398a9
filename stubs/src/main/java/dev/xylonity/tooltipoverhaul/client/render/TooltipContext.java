// Stand-in for Tooltip Overhaul's TooltipContext: the stack a tooltip is drawn for.
package dev.xylonity.tooltipoverhaul.client.render;

import net.minecraft.world.item.ItemStack;

public class TooltipContext {
    private final ItemStack stack;

    public TooltipContext(ItemStack stack) {
        this.stack = stack;
    }

    public ItemStack getStack() {
        return stack;
    }
}
