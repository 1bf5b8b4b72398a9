// Stand-in for Sodium 0.6's OptionStorage: where a page's options read and save their values.
package net.caffeinemc.mods.sodium.client.gui.options.storage;

public interface OptionStorage<T> {
    T getData();

    void save();
}
