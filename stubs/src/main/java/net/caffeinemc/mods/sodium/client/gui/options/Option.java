// Stand-in for Sodium 0.6's Option: one setting on an options page.
package net.caffeinemc.mods.sodium.client.gui.options;

import java.util.Collection;

import net.caffeinemc.mods.sodium.client.gui.options.control.Control;
import net.caffeinemc.mods.sodium.client.gui.options.storage.OptionStorage;
import net.minecraft.network.chat.Component;

/**
 * Sodium's Option also has getTooltip and isAvailable; this stub leaves them out.
 */
public interface Option<T> {
    Component getName();

    OptionStorage<?> getStorage();

    T getValue();

    void setValue(T value);

    void reset();

    void applyChanges();

    boolean hasChanged();

    Control<T> getControl();

    Collection<OptionFlag> getFlags();
}
