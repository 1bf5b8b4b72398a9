// Stand-in for Sodium 0.6's Option: one setting on an options page.
package net.caffeinemc.mods.sodium.client.gui.options;

public interface Option<T> {
    T getValue();

    void setValue(T value);

    void reset();

    void applyChanges();
}
