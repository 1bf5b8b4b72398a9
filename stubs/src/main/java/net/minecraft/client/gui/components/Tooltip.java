// Stand-in for Minecraft's Tooltip; tooltips are not shown here, their lines are kept.
package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public final class Tooltip {
    private final Component message;

    private Tooltip(Component message) {
        this.message = message;
    }

    public static Tooltip create(Component message) {
        return new Tooltip(message);
    }

    public List<FormattedCharSequence> toCharSequence(Minecraft minecraft) {
        // Splits only at line breaks; Minecraft also wraps the lines to a fixed width.
        return message.getString().lines().map(line -> (FormattedCharSequence) () -> line).toList();
    }
}
