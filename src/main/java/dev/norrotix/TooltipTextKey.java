/*
 * Key for tooltip text that counts as equal only when stack, font, width, scale, held modifier
 * keys, the advanced-tooltip option and the client level all match.
 */
package dev.norrotix;

public final class TooltipTextKey {
    private final net.minecraft.world.item.ItemStack stack;
    private final net.minecraft.client.gui.Font font;
    private final int width, scale, modifiers;
    private final java.lang.ref.WeakReference<Object> level;

    public TooltipTextKey(net.minecraft.world.item.ItemStack item, net.minecraft.client.gui.Font font,
                          int width, float scale) {
        // Copied so later changes to the caller's stack cannot alter this key.
        this.stack = item.copy();
        this.font = font;
        this.width = width;
        // Compared as raw bits, so 0.0f and -0.0f count as different scales.
        this.scale = Float.floatToIntBits(scale);
        var client = net.minecraft.client.Minecraft.getInstance();
        this.level = new java.lang.ref.WeakReference<Object>(client.level);
        // Bit mask; for example, Shift plus Ctrl gives 1 | 2 = 3, and the value 8 marks advanced
        // tooltips.
        this.modifiers = (net.minecraft.client.gui.screens.Screen.hasShiftDown() ? 1 : 0)
                | (net.minecraft.client.gui.screens.Screen.hasControlDown() ? 2 : 0)
                | (net.minecraft.client.gui.screens.Screen.hasAltDown() ? 4 : 0)
                | (client.options.advancedItemTooltips ? 8 : 0);
    }

    @Override
    public boolean equals(Object value) {
        if (value instanceof TooltipTextKey other) {
            // Levels compare by identity, so two keys whose levels were both collected compare as
            // the same level.
            return font == other.font
                    && width == other.width && scale == other.scale
                    && modifiers == other.modifiers
                    && level.get() == other.level.get()
                    && stack.getCount() == other.stack.getCount()
                    && net.minecraft.world.item.ItemStack.isSameItemSameComponents(stack, other.stack);
        }
        return false;
    }

    @Override public int hashCode() { return 0; }
}
