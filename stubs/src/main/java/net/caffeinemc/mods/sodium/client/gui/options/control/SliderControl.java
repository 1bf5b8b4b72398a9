// Stand-in for Sodium 0.6's SliderControl: a whole number between a minimum and a maximum.
package net.caffeinemc.mods.sodium.client.gui.options.control;

import net.caffeinemc.mods.sodium.client.gui.options.Option;

public record SliderControl(Option<Integer> getOption, int min, int max, int interval, ControlValueFormatter mode)
        implements Control<Integer> {
}
