// Stand-in for Sodium 0.6's OptionGroup: options shown together.
package net.caffeinemc.mods.sodium.client.gui.options;

import java.util.ArrayList;
import java.util.List;

public final class OptionGroup {
    private final List<Option<?>> options;

    private OptionGroup(List<Option<?>> options) {
        this.options = List.copyOf(options);
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    public List<Option<?>> getOptions() {
        return options;
    }

    public static final class Builder {
        private final List<Option<?>> options = new ArrayList<>();

        public Builder add(Option<?> option) {
            options.add(option);
            return this;
        }

        /**
         * An empty group builds here; Sodium's build rejects it.
         */
        public OptionGroup build() {
            return new OptionGroup(options);
        }
    }
}
