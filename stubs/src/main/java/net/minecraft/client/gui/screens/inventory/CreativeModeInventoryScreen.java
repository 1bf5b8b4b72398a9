// Stand-in for Minecraft's CreativeModeInventoryScreen (with NeoForge's per-tab search): the selected tab's items, or the search results.
package net.minecraft.client.gui.screens.inventory;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.searchtree.SearchTree;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.CreativeModeTabSearchRegistry;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
    private static CreativeModeTab selectedTab = CreativeModeTabs.searchTab();
    private float scrollOffs;
    private EditBox searchBox;
    private Set<TagKey<Item>> visibleTags = new HashSet<>();

    public CreativeModeInventoryScreen() {
        super(new ItemPickerMenu(), Component.empty());
        imageWidth = 195;
        imageHeight = 136;
    }

    @Override
    protected void init() {
        super.init();
        searchBox = new EditBox(font, leftPos + 82, topPos + 6, 80, 9, Component.translatable("itemGroup.search"));
        selectTab(selectedTab);
    }

    @Override
    protected void containerTick() {
        super.containerTick();
    }

    @Override
    public boolean charTyped(char character, int modifiers) {
        if (!selectedTab.hasSearchBar()) return false;
        String before = searchBox.getValue();
        if (!searchBox.charTyped(character, modifiers)) return false;
        if (!before.equals(searchBox.getValue())) refreshSearchResults();
        return true;
    }

    private void refreshSearchResults() {
        menu.items.clear();
        // visibleTags is only cleared here; Minecraft refills it with the tags matching a # query,
        // to show in item tooltips.
        visibleTags.clear();
        String query = searchBox.getValue();
        if (query.isEmpty()) {
            menu.items.addAll(selectedTab.getDisplayItems());
        } else {
            ClientPacketListener connection = minecraft.getConnection();
            if (connection != null) {
                SearchTree<ItemStack> tree;
                if (query.startsWith("#")) {
                    query = query.substring(1);
                    tree = connection.searchTrees().creativeTagSearch(CreativeModeTabSearchRegistry.getTagSearchKey(selectedTab));
                } else {
                    tree = connection.searchTrees().creativeNameSearch(CreativeModeTabSearchRegistry.getNameSearchKey(selectedTab));
                }
                menu.items.addAll(tree.search(query.toLowerCase(Locale.ROOT)));
            }
        }
        scrollOffs = 0.0F;
        menu.scrollTo(0.0F);
    }

    private void selectTab(CreativeModeTab tab) {
        selectedTab = tab;
        menu.items.clear();
        if (tab.hasSearchBar()) {
            searchBox.setFocused(true);
            searchBox.setValue("");
            refreshSearchResults();
        } else {
            searchBox.setFocused(false);
            // Every other tab just lists its display items; Minecraft builds the saved-hotbars and
            // survival-inventory tabs in their own way.
            menu.items.addAll(tab.getDisplayItems());
        }
        scrollOffs = 0.0F;
        menu.scrollTo(0.0F);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        searchBox.render(graphics, mouseX, mouseY, partialTick);
    }

    public static class ItemPickerMenu extends AbstractContainerMenu {
        public final NonNullList<ItemStack> items = NonNullList.create();

        /** No slot rows are laid out here, so there is nothing to scroll. */
        public void scrollTo(float position) {
        }
    }
}
