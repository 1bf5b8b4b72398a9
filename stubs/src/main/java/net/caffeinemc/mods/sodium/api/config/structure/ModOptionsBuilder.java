// Stand-in for Sodium 0.8's ModOptionsBuilder: a mod's entry in Sodium's video settings, with its pages.
package net.caffeinemc.mods.sodium.api.config.structure;

import java.util.ArrayList;
import java.util.List;

public class ModOptionsBuilder {
    private final String modId;
    private String name;
    private final List<ExternalPageBuilder> pages = new ArrayList<>();

    ModOptionsBuilder(String modId) {
        this.modId = modId;
    }

    public ModOptionsBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public ModOptionsBuilder addPage(ExternalPageBuilder page) {
        pages.add(page);
        return this;
    }

    public String getModId() {
        return modId;
    }

    public String getName() {
        return name;
    }

    public List<ExternalPageBuilder> getPages() {
        return pages;
    }
}
