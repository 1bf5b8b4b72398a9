// Stand-in for Tooltip Overhaul's RenderUtils: whether a tooltip shows a 3D preview of a tool or armour piece.
package dev.xylonity.tooltipoverhaul.client.util;

import dev.xylonity.tooltipoverhaul.client.render.TooltipContext;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.TieredItem;

public class RenderUtils {
    public static boolean hasPreviewOfTieredItem(TooltipContext context) {
        return context.getStack().getItem() instanceof TieredItem;
    }

    public static boolean hasPreviewOfArmorItem(TooltipContext context) {
        return context.getStack().getItem() instanceof ArmorItem;
    }
}
