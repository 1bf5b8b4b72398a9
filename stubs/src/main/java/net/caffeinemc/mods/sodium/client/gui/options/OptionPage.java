// Stand-in for Sodium 0.6's OptionPage, with the page id that Sodium Options API's mixin adds to it.
package net.caffeinemc.mods.sodium.client.gui.options;

import com.google.common.collect.ImmutableList;

import net.minecraft.network.chat.Component;
import toni.sodiumoptionsapi.api.OptionIdentifier;
import toni.sodiumoptionsapi.util.IOptionGroupIdAccessor;

public class OptionPage implements IOptionGroupIdAccessor {
    private final Component name;
    private final ImmutableList<OptionGroup> groups;
    private OptionIdentifier<?> id;

    public OptionPage(Component name, ImmutableList<OptionGroup> groups) {
        this.name = name;
        this.groups = groups;
    }

    public Component getName() {
        return name;
    }

    public ImmutableList<OptionGroup> getGroups() {
        return groups;
    }

    @Override
    public void sodiumOptionsAPI$setId(OptionIdentifier<?> id) {
        this.id = id;
    }

    @Override
    public OptionIdentifier<?> sodiumOptionsAPI$getId() {
        return id;
    }
}
