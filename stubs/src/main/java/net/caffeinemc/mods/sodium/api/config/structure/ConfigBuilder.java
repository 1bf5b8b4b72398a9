// Stand-in for Sodium 0.8's ConfigBuilder: what one mod's entry point registers (Sodium makes one per mod id).
package net.caffeinemc.mods.sodium.api.config.structure;

import java.util.ArrayList;
import java.util.List;

public class ConfigBuilder {
    private final String modId;
    private final List<ModOptionsBuilder> modOptions = new ArrayList<>();

    public ConfigBuilder(String modId) {
        this.modId = modId;
    }

    public ModOptionsBuilder registerOwnModOptions() {
        ModOptionsBuilder options = new ModOptionsBuilder(modId);
        modOptions.add(options);
        return options;
    }

    public ExternalPageBuilder createExternalPage() {
        return new ExternalPageBuilder();
    }

    /** The entries Sodium's video settings screen lists. */
    public List<ModOptionsBuilder> getModOptions() {
        return modOptions;
    }
}
