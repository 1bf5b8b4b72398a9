// Stand-in for Sodium 0.6's ControlValueFormatter: how a slider shows its number.
package net.caffeinemc.mods.sodium.client.gui.options.control;

import net.minecraft.network.chat.Component;

public interface ControlValueFormatter {
    Component format(int value);

    static ControlValueFormatter number() {
        return value -> Component.literal(String.valueOf(value));
    }
}
