// Stand-in for Minecraft's ClientTooltipComponent: one line of a tooltip.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.util.FormattedCharSequence;

public interface ClientTooltipComponent {
    int getWidth(Font font);

    static ClientTooltipComponent create(FormattedCharSequence text) {
        return font -> font.width(text.text());
    }
}
