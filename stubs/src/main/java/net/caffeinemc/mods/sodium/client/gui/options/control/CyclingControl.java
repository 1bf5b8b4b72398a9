// Stand-in for Sodium 0.6's CyclingControl: a button that steps through an enum's values.
package net.caffeinemc.mods.sodium.client.gui.options.control;

import net.caffeinemc.mods.sodium.client.gui.options.Option;
import net.minecraft.network.chat.Component;

public record CyclingControl<T extends Enum<T>>(Option<T> getOption, Class<T> type, Component[] names)
        implements Control<T> {
}
