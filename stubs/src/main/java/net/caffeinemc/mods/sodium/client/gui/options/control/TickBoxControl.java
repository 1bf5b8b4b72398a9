// Stand-in for Sodium 0.6's TickBoxControl: an on/off box.
package net.caffeinemc.mods.sodium.client.gui.options.control;

import net.caffeinemc.mods.sodium.client.gui.options.Option;

public record TickBoxControl(Option<Boolean> getOption) implements Control<Boolean> {
}
