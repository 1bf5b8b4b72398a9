// Stand-in for Minecraft's SessionSearchTrees (with NeoForge's per-tab keys): the creative search indexes of a session, built in the background.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.searchtree.SearchTree;
import net.minecraft.world.item.ItemStack;

public class SessionSearchTrees {
    private final Map<Key, CompletableFuture<SearchTree<ItemStack>>> trees = new HashMap<>();

    /** The index of the key, completed by whoever builds it. */
    public synchronized CompletableFuture<SearchTree<ItemStack>> getSearchTree(Key key) {
        return trees.computeIfAbsent(key, k -> new CompletableFuture<>());
    }

    /** Waits until the index is built. */
    public SearchTree<ItemStack> creativeNameSearch(Key key) {
        return getSearchTree(key).join();
    }

    /** Waits until the index is built. */
    public SearchTree<ItemStack> creativeTagSearch(Key key) {
        return getSearchTree(key).join();
    }

    public static class Key {
    }
}
