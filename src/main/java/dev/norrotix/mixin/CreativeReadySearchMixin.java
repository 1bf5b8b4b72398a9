/*
 * Holds back the creative inventory's search refresh until the selected tab's search tree has
 * finished building. A HEAD hook on refreshSearchResults checks the pending tree without blocking.
 * When the tree is done, it keeps it as a snapshot that two redirects hand to the vanilla body,
 * and a RETURN hook then drops it. When the tree is not done, the refresh is cancelled with an
 * emptied list and a waiting flag set. The tick hook reads that flag to retry, and the render hook
 * reads it to show a notice.
 */
package dev.norrotix.mixin;

import dev.norrotix.BulkListAccess;
import dev.norrotix.ExtraSettings;

import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.multiplayer.SessionSearchTrees;
import net.minecraft.client.searchtree.SearchTree;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.CreativeModeTabSearchRegistry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adia a pesquisa do inventario criativo ate que a arvore de busca da aba
 * esteja pronta; enquanto espera, a lista fica vazia e a pesquisa e repetida
 * a cada tick.
 */
@Mixin(CreativeModeInventoryScreen.class)
public abstract class CreativeReadySearchMixin
{

    @Shadow
    private static CreativeModeTab selectedTab;

    @Shadow
    private EditBox searchBox;

    @Shadow
    private Set<TagKey<Item>> visibleTags;

    @Shadow
    private float scrollOffs;

    /**
     * True only after a refresh was cancelled for an unfinished tree; every refresh clears it
     * first, so it lasts until a refresh finds the tree complete or no longer qualifies.
     */
    @Unique
    private boolean lua$waiting;

    @Unique
    private SearchTree<ItemStack> lua$ready;

    /**
     * The screen's own method replaces this body, so the tick hook's call runs the full refresh,
     * hooks included.
     */
    @Shadow
    private void refreshSearchResults()
    {
        throw new AssertionError();
    }

    @Inject(method = "refreshSearchResults", at = @At("HEAD"), cancellable = true)
    private void lua$defer(final CallbackInfo callback)
    {
        // Reset before any early return, so a refresh that falls through leaves no stale flag or
        // snapshot from an earlier query.
        lua$waiting = false;
        lua$ready = null;

        // Any of these cases lets the vanilla refresh run unchanged, for example an empty query or
        // a tab without a search bar.
        if (!ExtraSettings.creativeReadySearch || searchBox == null || !selectedTab.hasSearchBar() || searchBox.getValue().isEmpty() || Minecraft.getInstance().getConnection() == null)
        {
            return;
        }

        // A query starting with "#" asks for the tag tree, matching which of the two redirects
        // below will fire.
        final boolean tags = searchBox.getValue().startsWith("#");
        final CompletableFuture<SearchTree<ItemStack>> pending =
            tags ? CreativeModeTabSearchRegistry.getTagSearchTree(CreativeModeTabSearchRegistry.getTagSearchKey(selectedTab))
                : CreativeModeTabSearchRegistry.getNameSearchTree(CreativeModeTabSearchRegistry.getNameSearchKey(selectedTab));

        // getNow gives the result only if the future has already completed, so the screen thread
        // never waits here.
        lua$ready = pending.getNow(null);
        if (lua$ready != null)
        {
            return;
        }

        // The fast clear is tried only when enabled, and a plain clear runs if it is skipped or
        // reports false.
        lua$waiting = true;
        final CreativeModeInventoryScreen.ItemPickerMenu menu = ((CreativeModeInventoryScreen) (Object) this).getMenu();
        if (!(ExtraSettings.creativeFastClear && menu.items instanceof BulkListAccess bulk && bulk.lua$clearDirect()))
        {
            menu.items.clear();
        }
        this.visibleTags.clear();
        this.scrollOffs = 0.0F;
        menu.scrollTo(0.0F);
        // Cancelling skips the vanilla body, which would otherwise ask for the unfinished tree
        // itself.
        callback.cancel();
    }

    @Redirect(method = "refreshSearchResults", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/multiplayer/SessionSearchTrees;creativeNameSearch(Lnet/minecraft/client/multiplayer/SessionSearchTrees$Key;)Lnet/minecraft/client/searchtree/SearchTree;"))
    private SearchTree<ItemStack> lua$name(final SessionSearchTrees trees, final SessionSearchTrees.Key key)
    {
        // Hands over the snapshot checked at HEAD, so the body searches that same completed tree;
        // with no snapshot the original lookup runs.
        return lua$ready != null ? lua$ready : trees.creativeNameSearch(key);
    }

    @Redirect(method = "refreshSearchResults", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/multiplayer/SessionSearchTrees;creativeTagSearch(Lnet/minecraft/client/multiplayer/SessionSearchTrees$Key;)Lnet/minecraft/client/searchtree/SearchTree;"))
    private SearchTree<ItemStack> lua$tags(final SessionSearchTrees trees, final SessionSearchTrees.Key key)
    {
        return lua$ready != null ? lua$ready : trees.creativeTagSearch(key);
    }

    @Inject(method = "refreshSearchResults", at = @At("RETURN"))
    private void lua$releaseSnapshot(final CallbackInfo callback)
    {
        lua$ready = null;
    }

    @Inject(method = "containerTick", at = @At("TAIL"))
    private void lua$retry(final CallbackInfo callback)
    {
        // Retries only while this screen is still shown, and each retry reruns the HEAD check, so
        // retrying stops once the tree completes.
        if (lua$waiting && Minecraft.getInstance().screen == (Object) this)
        {
            refreshSearchResults();
        }
    }

    @Inject(method = "render", at = @At("RETURN"))
    private void lua$notice(final GuiGraphics graphics, final int mouseX, final int mouseY, final float partialTick, final CallbackInfo callback)
    {
        if (lua$waiting && searchBox != null)
        {
            // Text sits 12 pixels above the search box, with its y kept at 2 or more.
            graphics.drawString(Minecraft.getInstance().font, "Preparando pesquisa...", searchBox.getX(), Math.max(2, searchBox.getY() - 12), 0xFFD17E, true);
        }
    }
}
