// Stand-in for NeoForge's CreativeModeTabSearchRegistry: each tab's name and tag search keys and indexes.
package net.neoforged.neoforge.client;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.SessionSearchTrees;
import net.minecraft.client.searchtree.SearchTree;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public final class CreativeModeTabSearchRegistry {
    private static final Map<CreativeModeTab, SessionSearchTrees.Key> NAME_KEYS = new ConcurrentHashMap<>();
    private static final Map<CreativeModeTab, SessionSearchTrees.Key> TAG_KEYS = new ConcurrentHashMap<>();

    private CreativeModeTabSearchRegistry() {
    }

    /**
     * Any tab, the search tab too, gets a new key on first request here; NeoForge gives the search
     * tab Minecraft's own key and otherwise returns only keys already stored.
     */
    public static SessionSearchTrees.Key getNameSearchKey(CreativeModeTab tab) {
        return NAME_KEYS.computeIfAbsent(tab, t -> new SessionSearchTrees.Key());
    }

    public static SessionSearchTrees.Key getTagSearchKey(CreativeModeTab tab) {
        return TAG_KEYS.computeIfAbsent(tab, t -> new SessionSearchTrees.Key());
    }

    public static CompletableFuture<SearchTree<ItemStack>> getNameSearchTree(SessionSearchTrees.Key key) {
        return Minecraft.getInstance().getConnection().searchTrees().getSearchTree(key);
    }

    public static CompletableFuture<SearchTree<ItemStack>> getTagSearchTree(SessionSearchTrees.Key key) {
        return Minecraft.getInstance().getConnection().searchTrees().getSearchTree(key);
    }
}
