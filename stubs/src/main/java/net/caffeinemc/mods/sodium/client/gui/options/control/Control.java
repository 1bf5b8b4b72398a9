// Stand-in for Sodium 0.6's Control: the widget of an option.
package net.caffeinemc.mods.sodium.client.gui.options.control;

import net.caffeinemc.mods.sodium.client.gui.options.Option;

public interface Control<T> {
    Option<T> getOption();
}
