// Stand-in for Sodium 0.6's video settings screen (with Sodium Options API's hook that lets mods add pages); draws
// nothing and holds no pages of Sodium's own.
package net.caffeinemc.mods.sodium.client.gui;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.caffeinemc.mods.sodium.client.gui.options.Option;
import net.caffeinemc.mods.sodium.client.gui.options.OptionGroup;
import net.caffeinemc.mods.sodium.client.gui.options.OptionPage;
import net.caffeinemc.mods.sodium.client.gui.options.storage.OptionStorage;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import toni.sodiumoptionsapi.api.OptionGUIConstruction;

public class SodiumOptionsGUI extends Screen {
    private final List<OptionPage> pages = new ArrayList<>();

    public SodiumOptionsGUI() {
        super(Component.literal("Sodium Options"));
        OptionGUIConstruction.EVENT.post(pages);
    }

    public List<OptionPage> getPages() {
        return pages;
    }

    /** The "Apply" button: each changed option writes its value through its binding, then each storage written to saves. */
    public void applyChanges() {
        Set<OptionStorage<?>> dirty = new LinkedHashSet<>();
        for (OptionPage page : pages) {
            for (OptionGroup group : page.getGroups()) {
                for (Option<?> option : group.getOptions()) {
                    if (!option.hasChanged()) continue;
                    option.applyChanges();
                    dirty.add(option.getStorage());
                }
            }
        }
        dirty.forEach(OptionStorage::save);
    }
}
