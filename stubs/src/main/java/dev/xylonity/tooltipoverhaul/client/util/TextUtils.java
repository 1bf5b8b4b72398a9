// Stand-in for Tooltip Overhaul's TextUtils: a stack's tooltip text cut into lines of the given width.
package dev.xylonity.tooltipoverhaul.client.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.item.ItemStack;

public class TextUtils {
    public static List<ClientTooltipComponent> getTooltipComponentsFrom(ItemStack stack, Font font, int lineLength,
            float lineSpacing) {
        List<ClientTooltipComponent> lines = new ArrayList<>();
        // This stub cuts the stack's toString text, not its tooltip lines, and ignores
        // lineSpacing.
        for (String rest = stack.toString(); !rest.isEmpty(); ) {
            String line = font.plainSubstrByWidth(rest, Math.max(lineLength, font.width("W")));
            lines.add(ClientTooltipComponent.create(() -> line));
            rest = rest.substring(line.length());
        }
        return lines;
    }
}
