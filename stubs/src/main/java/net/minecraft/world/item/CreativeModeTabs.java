// Stand-in for Minecraft's CreativeModeTabs: the registered tabs and the search tab, built together.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * The search tab here takes each display item of every tab without a search bar, duplicates kept;
 * Minecraft merges other tabs' search-tab items without duplicates.
 */
public class CreativeModeTabs {
    private static final CreativeModeTab SEARCH = Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB,
            ResourceLocation.withDefaultNamespace("search"), new CreativeModeTab(true, (parameters, output) -> {
                for (CreativeModeTab tab : allTabs()) {
                    if (!tab.hasSearchBar()) tab.getDisplayItems().forEach(output::accept);
                }
            }));

    public static CreativeModeTab searchTab() {
        return SEARCH;
    }

    public static List<CreativeModeTab> allTabs() {
        return BuiltInRegistries.CREATIVE_MODE_TAB.stream().toList();
    }

    /** Builds every category tab, then the search tab from them. */
    public static void buildAllTabContents(CreativeModeTab.ItemDisplayParameters parameters) {
        for (CreativeModeTab tab : allTabs()) {
            if (!tab.hasSearchBar()) tab.buildContents(parameters);
        }
        SEARCH.buildContents(parameters);
    }
}
