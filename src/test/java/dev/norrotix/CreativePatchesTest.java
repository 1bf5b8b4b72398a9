/*
 * Tests the creative-inventory, creative-tab and block-shape patches against stub game classes.
 * Each test switches a patch by writing settings through PlayerSettings.save and then runs the
 * game code. A class-wide setup points the mod's config directory at a JUnit temporary folder and
 * loads the example mod once, so all tests share one settings file and the mod's static state. The
 * texts helper captures the strings drawn during a render. openCreativeSearch gives each search
 * scenario a fresh connection and screen, plus the future that the test completes itself.
 */
package dev.norrotix;

import static dev.norrotix.PlayerSettings.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.searchtree.SearchTree;
import net.minecraft.core.NonNullList;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.client.CreativeModeTabSearchRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.example.Example;

class CreativePatchesTest {
    @TempDir
    static Path config;
    final Minecraft minecraft = Minecraft.getInstance();
    /**
     * One stack serves as both the stale menu entry and the search result, so the assertions can
     * check that it comes back into the menu.
     */
    final ItemStack stone = new ItemStack(new Item(), 1);

    @BeforeAll
    static void start() {
        // Set before Example.load so that the settings file the mod loads and saves lives in the
        // temporary folder.
        System.setProperty("fml.configDir", config.toString());
        Example.load();
    }

    private static List<String> texts(CreativeModeInventoryScreen screen) {
        List<String> texts = new ArrayList<>();
        // Stands in for real drawing: each drawString call records its text, and render runs at
        // mouse 0, 0 with partial tick 0.
        screen.render(new GuiGraphics() {
            @Override
            public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
                texts.add(text);
                return x;
            }
        }, 0, 0, 0);
        return texts;
    }

    /** Joins a server and opens the creative inventory on the search tab; returns the tab's name index. */
    private CompletableFuture<SearchTree<ItemStack>> openCreativeSearch() {
        // A new packet listener for each call, so the second scenario gets its own uncompleted
        // index future rather than the one completed earlier.
        ClientPacketListener connection = new ClientPacketListener();
        minecraft.level = new ClientLevel();
        minecraft.player = new LocalPlayer(minecraft.level, connection);
        minecraft.setScreen(new CreativeModeInventoryScreen());
        // The test holds this future and completes it itself, which controls exactly when the
        // search tab's index becomes ready.
        return connection.searchTrees().getSearchTree(CreativeModeTabSearchRegistry.getNameSearchKey(CreativeModeTabs.searchTab()));
    }

    @Test
    void creativeSearchWaitsForTheTabsIndexWithoutBlocking() throws IOException {
        // With ready-search on, typing before the index exists must empty the menu at once and
        // show a waiting label.
        save("creativeReadySearch", "true", "creativeFastClear", "true");
        CompletableFuture<SearchTree<ItemStack>> index = openCreativeSearch();
        CreativeModeInventoryScreen screen = (CreativeModeInventoryScreen) minecraft.screen;
        NonNullList<ItemStack> items = screen.getMenu().items;
        items.add(stone);
        // charTyped returns true, so the key counts as handled even though no index is ready yet.
        assertTrue(screen.charTyped('s', 0));
        assertTrue(items.isEmpty());
        assertEquals(List.of("Preparando pesquisa..."), texts(screen));
        // A tick while the future is still pending must leave the list empty.
        screen.tick();
        assertTrue(items.isEmpty());
        // The index answers "s" with the stone only; the next tick fills the menu with it and
        // removes the waiting label.
        index.complete(query -> query.equals("s") ? List.of(stone) : List.of());
        screen.tick();
        assertEquals(List.of(stone), items);
        assertEquals(List.of(), texts(screen));

        // With both settings off, the index completes about 100 ms later on another thread, yet
        // the stone is in the menu as soon as charTyped returns, so this path waits for the index
        // inside the call.
        save("creativeReadySearch", "false", "creativeFastClear", "false");
        index = openCreativeSearch();
        screen = (CreativeModeInventoryScreen) minecraft.screen;
        index.completeAsync(() -> query -> List.of(stone), CompletableFuture.delayedExecutor(100, TimeUnit.MILLISECONDS));
        screen.charTyped('s', 0);
        assertEquals(List.of(stone), screen.getMenu().items);
        assertEquals(List.of(), texts(screen));
        // Closes the screen so the creative inventory does not stay open on the shared Minecraft
        // instance for later tests.
        minecraft.setScreen(null);
    }

    @Test
    void onlyPlainNullDefaultListsAreClearedDirectly() {
        // A list from create() has no default value and is the only kind that lua$clearDirect
        // empties, returning true.
        NonNullList<String> plain = NonNullList.create();
        plain.add("a");
        assertTrue(((BulkListAccess) plain).lua$clearDirect());
        assertTrue(plain.isEmpty());
        NonNullList<String> sized = NonNullList.withSize(2, "x");
        sized.set(0, "a");
        assertFalse(((BulkListAccess) sized).lua$clearDirect());
        // The sized list is left as it was: index 0 keeps "a" and index 1 keeps its default "x".
        assertEquals(List.of("a", "x"), sized);
        // An anonymous subclass with a null default is still refused, so the check rejects
        // subclasses and not only lists that carry a default.
        NonNullList<String> derived = new NonNullList<>(new ArrayList<>(), null) { };
        derived.add("a");
        assertFalse(((BulkListAccess) derived).lua$clearDirect());
        assertEquals(List.of("a"), derived);
    }

    @Test
    void creativeTabsAreBuiltInsideTheReuseScope() throws IOException {
        List<Item> source = List.of(new Item(), new Item());
        AtomicInteger tested = new AtomicInteger();
        // The generator streams the same two items twice through CreativeBuildReuse, and tested
        // counts each call of the filter.
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, ResourceLocation.parse("test:tools"),
                new CreativeModeTab(false, (parameters, output) -> {
                    for (int pass = 0; pass < 2; pass++) {
                        CreativeBuildReuse.stream(source, item -> tested.incrementAndGet() > 0)
                                .forEach(item -> output.accept(new ItemStack(item, 1)));
                    }
                }));
        save("creativeTabReuse", "true");
        CreativeModeTabs.buildAllTabContents(new CreativeModeTab.ItemDisplayParameters(false));
        // With reuse on, the filter ran twice, once per item, across both passes, while all four
        // stacks (2 items × 2 passes) still reached the search tab.
        assertEquals(2, tested.get());
        assertEquals(4, CreativeModeTabs.searchTab().getDisplayItems().size());
        save("creativeTabReuse", "false");
        CreativeModeTabs.buildAllTabContents(new CreativeModeTab.ItemDisplayParameters(false));
        // The count is still 2 after a rebuild with reuse off, so that build made no further
        // filter calls.
        assertEquals(2, tested.get());
    }

    @Test
    void blockShapeRebuildRunsInsideItsScope() throws IOException {
        List<Long> rebuilds = new ArrayList<>();
        // The observer records hits plus misses for each rebuild that reports to it.
        GeometryObservers.observer = (hits, misses, nanos) -> rebuilds.add(hits + misses);
        try {
            save("blockGeometryReuse", "true");
            Blocks.rebuildCache();
            // One report with a total of 0: the rebuild ran once inside the scope and counted no
            // lookups.
            assertEquals(List.of(0L), rebuilds);
            save("blockGeometryReuse", "false");
            Blocks.rebuildCache();
            // With reuse off, the rebuild adds no report.
            assertEquals(List.of(0L), rebuilds);
        } finally {
            // The observer is static, so it is reset here or it would keep recording during later
            // tests.
            GeometryObservers.observer = null;
        }
    }
}
