// Stand-in for Minecraft's CreativeModeTab: a tab whose items its generator lists when the tabs are built.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CreativeModeTab {
    private final boolean searchBar;
    private final DisplayItemsGenerator displayItemsGenerator;
    private Collection<ItemStack> displayItems = List.of();

    public CreativeModeTab(boolean searchBar, DisplayItemsGenerator displayItemsGenerator) {
        this.searchBar = searchBar;
        this.displayItemsGenerator = displayItemsGenerator;
    }

    public boolean hasSearchBar() {
        return searchBar;
    }

    public Collection<ItemStack> getDisplayItems() {
        return displayItems;
    }

    public void buildContents(ItemDisplayParameters parameters) {
        List<ItemStack> items = new ArrayList<>();
        // Stacks go straight in, with no rejection of duplicates or counts other than one, which
        // Minecraft throws on.
        displayItemsGenerator.accept(parameters, items::add);
        displayItems = items;
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public interface Output {
        void accept(ItemStack stack);
    }

    public record ItemDisplayParameters(boolean hasPermissions) {
    }
}
