/*
 * Runs code from several third-party mods with each patch setting on and then off, checking that
 * the setting changes what can be observed. These include draw counts, backpack opens, drawn slot
 * positions, tooltip reuse, cache keys, waypoint labels, map limits, server loop checks and MoLang
 * contexts. Settings are written through the statically imported save, which takes key and value
 * pairs. The class setup points fml.configDir at a temporary directory before Example.load. The
 * menu helper builds a container menu holding the given slots in order for the screen tests.
 */
package dev.norrotix;

import static dev.norrotix.PlayerSettings.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bedrockk.molang.Expression;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.pose.Bone;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.latvian.mods.kubejs.web.KJSHTTPServer;
import dev.xylonity.tooltipoverhaul.client.render.TooltipContext;
import dev.xylonity.tooltipoverhaul.client.util.RenderUtils;
import dev.xylonity.tooltipoverhaul.client.util.TextUtils;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import journeymap.client.ui.minimap.MiniMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.neoforged.neoforge.client.event.ContainerScreenEvent;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.client.render.BackpackDynamicModel;
import net.p3pp3rf1y.sophisticatedbackpacks.client.render.BackpackItemStackRenderer;
import net.p3pp3rf1y.sophisticatedcore.client.ClientEventHandler;
import net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.example.Example;
import top.theillusivec4.curios.Curios;
import xaero.map.MapLimiter;
import xaero.map.MapProcessor;
import xaero.map.graphics.TextureUploadBenchmark;
import xaero.map.graphics.TextureUploader;

/** Sophisticated Backpacks/Core, Tooltip Overhaul, Curios, JourneyMap, Xaero, KubeJS and Cobblemon patches, on and off. */
class ModPatchesTest {
    @TempDir
    static Path config;

    @BeforeAll
    static void start() {
        // Must come before Example.load so that loading sees the temporary config directory.
        System.setProperty("fml.configDir", config.toString());
        Example.load();
    }

    private static AbstractContainerMenu menu(Slot... slots) {
        // An anonymous subclass is enough, since the tests only need its slots list filled.
        AbstractContainerMenu menu = new AbstractContainerMenu() { };
        menu.slots.addAll(List.of(slots));
        return menu;
    }

    @Test
    void backpackIconIsDrawnInOnePassInGuis() throws IOException {
        BakedModel layer = new BakedModel() { };
        // Three layers: renders that take the non-GUI path add one draw per layer.
        BakedModel model = new BackpackDynamicModel.BackpackBakedModel(List.of(layer, layer, layer));
        BackpackItemStackRenderer renderer = new BackpackItemStackRenderer(model);
        ItemStack backpack = new ItemStack(new BackpackItem(), 1);
        save("simpleBackpackGui", "true");
        renderer.renderByItem(backpack, ItemDisplayContext.GUI, new PoseStack(), null, 0, 0);
        // With the setting on, a GUI render draws only the combined model, once.
        assertEquals(List.of(model), renderer.drawn);
        renderer.renderByItem(backpack, ItemDisplayContext.GROUND, new PoseStack(), null, 0, 0);
        // A ground render ignores the setting and adds the three layers, for 4.
        assertEquals(4, renderer.drawn.size());
        save("simpleBackpackGui", "false");
        renderer.renderByItem(backpack, ItemDisplayContext.GUI, new PoseStack(), null, 0, 0);
        // With the setting off, the GUI render draws the three layers as well, for 7.
        assertEquals(7, renderer.drawn.size());
    }

    @Test
    void stashChecksOpenABackpackOncePerPassUntilItChanges() throws IOException {
        BackpackItem item = new BackpackItem();
        ItemStack backpack = new ItemStack(item, 1);
        ItemStack carried = new ItemStack(new Item(), 1);
        Slot slot = new Slot(new SimpleContainer(backpack), 0, 8, 18);
        AbstractContainerMenu menu = menu(slot);
        menu.setCarried(carried);
        // The initializer puts the backpack slot under the cursor, so the foreground handler finds
        // a backpack to check.
        AbstractContainerScreen<?> screen = new AbstractContainerScreen<>(menu, Component.empty()) {
            { hoveredSlot = slot; }
        };
        save("stashPassReuse", "true");
        // The open count is global, so the test measures against a baseline.
        int opened = BackpackWrapper.opened();
        ClientEventHandler.onContainerScreenForeground(new ContainerScreenEvent.Render.Foreground(screen));
        // One foreground render with the setting on opens the backpack once.
        assertEquals(opened + 1, BackpackWrapper.opened());
        StashUiPass.pass(() -> {
            // Within a pass, a check reuses the opened backpack until an inventory or upgrade
            // handler changes a slot. The four checks here open it three times, the last one
            // reusing the third.
            item.getItemStashable(backpack, carried);
            new InventoryHandler(1).setStackInSlot(0, carried);
            item.getItemStashable(backpack, carried);
            new UpgradeHandler(1).setStackInSlot(0, carried);
            item.getItemStashable(backpack, carried);
            item.getItemStashable(backpack, carried);
        });
        assertEquals(opened + 4, BackpackWrapper.opened());
        save("stashPassReuse", "false");
        ClientEventHandler.onContainerScreenForeground(new ContainerScreenEvent.Render.Foreground(screen));
        // With the setting off, one foreground render opens the backpack twice.
        assertEquals(opened + 6, BackpackWrapper.opened());
    }

    @Test
    void storageSlotPassReadsControlsOnceAndSkipsParkedSlots() throws IOException {
        SimpleContainer items = new SimpleContainer(new ItemStack(new Item(), 1), new ItemStack(new Item(), 2),
                new ItemStack(new Item(), 3));
        // The third slot lies far off screen at x -2000.
        AbstractContainerMenu slots = menu(new Slot(items, 0, 8, 18), new Slot(items, 1, 26, 18), new Slot(items, 2, -2000, 18));
        List<Integer> drawn = new ArrayList<>();
        class Storage extends StorageScreenBase<AbstractContainerMenu> {
            Storage() {
                super(slots, Component.empty());
            }

            /** Draws the slots; drawing the first one puts an upgrade control over the second. */
            List<Integer> draw() {
                drawn.clear();
                inventoryParts.clear();
                renderStorageInventorySlots(new GuiGraphics() {
                    @Override
                    public void renderItem(ItemStack stack, int x, int y) {
                        drawn.add(x);
                        inventoryParts.put(1, "upgrade");
                    }
                }, 0, 0, true);
                return List.copyOf(drawn);
            }
        }
        Storage screen = new Storage();
        save("storageControls", "true");
        // On: the controls are read once before drawing, so the one added while drawing slot 0
        // does not hide slot 1, and the off-screen slot is skipped.
        assertEquals(List.of(8, 26), screen.draw());
        save("storageControls", "false");
        // Off: the control added during slot 0 hides slot 1, and the off-screen slot is drawn.
        assertEquals(List.of(8, -2000), screen.draw());
    }

    private static ClientTooltipComponent line(ItemStack stack, Font font, int width) {
        // The first component is returned so that identity comparisons show whether the text was
        // reused.
        return TextUtils.getTooltipComponentsFrom(stack, font, width, 1f).get(0);
    }

    @Test
    void tooltipsSkipPreviewsAndReuseTextBriefly() throws Exception {
        TooltipContext armour = new TooltipContext(new ItemStack(new ArmorItem(), 1));
        TooltipContext sword = new TooltipContext(new ItemStack(new TieredItem(), 1));
        Item item = new Item();
        ItemStack stack = new ItemStack(item, 1);
        Font font = Minecraft.getInstance().font;
        save("tooltipPreviewLite", "true", "tooltipTextCache", "true");
        // With the lighter preview on, neither armour nor tiered previews are reported.
        assertFalse(RenderUtils.hasPreviewOfArmorItem(armour));
        assertFalse(RenderUtils.hasPreviewOfTieredItem(sword));
        ClientTooltipComponent first = line(stack, font, 200);
        // A new stack with the same item and count gives the very same component.
        assertSame(first, line(new ItemStack(item, 1), font, 200));
        // Another item, another count, another font or another width each gives a new component.
        assertNotSame(line(stack, font, 200), line(new ItemStack(new Item(), 1), font, 200));
        assertNotSame(line(stack, font, 200), line(new ItemStack(item, 2), font, 200));
        assertNotSame(line(stack, font, 200), line(stack, new Font(), 200));
        assertNotSame(line(stack, font, 200), line(stack, font, 100));
        ClientTooltipComponent plain = line(stack, font, 200);
        // Holding left shift yields a new component, so shift state is part of the reuse check.
        InputConstants.press(InputConstants.KEY_LSHIFT, true);
        assertNotSame(plain, line(stack, font, 200));
        InputConstants.press(InputConstants.KEY_LSHIFT, false);
        plain = line(stack, font, 200);
        Thread.sleep(60);
        // After 60 ms the reused text has expired and is built again.
        assertNotSame(plain, line(stack, font, 200));
        save("tooltipPreviewLite", "false", "tooltipTextCache", "false");
        assertTrue(RenderUtils.hasPreviewOfArmorItem(armour));
        assertTrue(RenderUtils.hasPreviewOfTieredItem(sword));
        // With the text cache off, every call builds a new component.
        assertNotSame(line(stack, font, 200), line(stack, font, 200));
    }

    @Test
    void curiosCacheKeyIsTheSameText() throws IOException {
        ItemStack stack = new ItemStack(new Item(), 2);
        save("curiosLinearKey", "true");
        // The key is the item's text plus "#" and the count, the same with the setting on or off.
        assertEquals(stack.getItem() + "#2", Curios.itemCacheKey(stack));
        save("curiosLinearKey", "false");
        assertEquals(stack.getItem() + "#2", Curios.itemCacheKey(stack));
    }

    @Test
    void journeyMapMinimapWaypointsAreHidden() throws IOException {
        List<String> labels = new ArrayList<>();
        // Records every label drawn instead of drawing it.
        GuiGraphics graphics = new GuiGraphics() {
            @Override
            public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
                labels.add(text);
                return x;
            }
        };
        MiniMap map = new MiniMap(List.of("Casa", "Mina"));
        save("journeyHideMinimapWaypoints", "true");
        map.drawWaypoints(graphics, null, 0);
        // With hiding on, no waypoint label is drawn.
        assertEquals(List.of(), labels);
        save("journeyHideMinimapWaypoints", "false");
        map.drawWaypoints(graphics, null, 0);
        // With it off, the labels appear in list order.
        assertEquals(List.of("Casa", "Mina"), labels);
    }

    @Test
    void xaeroNeitherQueriesVramNorBenchmarksUploads() throws IOException {
        MapLimiter limiter = new MapLimiter();
        TextureUploadBenchmark benchmark = new TextureUploadBenchmark();
        TextureUploader uploader = new TextureUploader(benchmark);
        save("xaeroStableVram", "true", "xaeroUploadCalibration", "true");
        // With the stable setting on, inputs 100 and 0 both give 16, while 12 stays 12.
        assertEquals(16, limiter.applyLimit(new MapProcessor(100)));
        assertEquals(16, limiter.applyLimit(new MapProcessor(0)));
        assertEquals(12, limiter.applyLimit(new MapProcessor(12)));
        for (int i = 0; i < 4; i++) uploader.uploadTextures(0);
        // Four uploads with calibration on leave the benchmark unfinished, and requestUpload
        // returns 1.
        assertFalse(benchmark.isFinished(0));
        assertEquals(1, uploader.requestUpload(0));
        save("xaeroStableVram", "false", "xaeroUploadCalibration", "false");
        // With both off, 100 gives 8, the same uploads finish the benchmark, and requestUpload
        // returns 64.
        assertEquals(8, limiter.applyLimit(new MapProcessor(100)));
        for (int i = 0; i < 4; i++) uploader.uploadTextures(0);
        assertTrue(benchmark.isFinished(0));
        assertEquals(64, uploader.requestUpload(0));
    }

    /** How often the accept loop checks that it runs during 100 ms. */
    private static long serverChecks() throws Exception {
        AtomicLong checks = new AtomicLong();
        // Counts each isRunning call but keeps the real answer, so stop still ends the loop.
        KJSHTTPServer server = new KJSHTTPServer() {
            @Override
            public boolean isRunning() {
                checks.incrementAndGet();
                return super.isRunning();
            }
        };
        server.start();
        // The server is Runnable; its loop runs on its own thread while the test sleeps.
        Thread loop = new Thread(server);
        loop.start();
        Thread.sleep(100);
        server.stop();
        // join waits until the loop sees stop, so the count is final when read.
        loop.join();
        return checks.get();
    }

    @Test
    void kubeServerLoopPausesBetweenChecks() throws Exception {
        save("tinyEmptyConnections", "true");
        // With the pause on, fewer than 1000 checks fit in 100 ms; with it off, the loop makes
        // more than 1000.
        assertTrue(serverChecks() < 1000);
        save("tinyEmptyConnections", "false");
        assertTrue(serverChecks() > 1000);
    }

    @Test
    void cobblemonBoneAnimationReusesItsContextAndParserMetadataStaysInItsTask() throws IOException {
        List<Object> contexts = new ArrayList<>();
        // Each evaluation records the context struct it saw and returns a constant.
        Expression channel = environment -> {
            contexts.add(environment.structs.get("context"));
            return () -> 0;
        };
        BedrockAnimation animation = new BedrockAnimation(List.of(channel, channel, channel));
        PosableState state = new PosableState();
        Map<Object, Boolean> distinct = new IdentityHashMap<>();
        save("cobbleContextReuse", "true");
        animation.run(new RenderContext(), Map.of(), new Bone(), state, 0, 0, 0, 0, 0);
        contexts.forEach(context -> distinct.put(context, true));
        // On: all three channels share one context.
        assertEquals(1, distinct.size());
        save("cobbleContextReuse", "false");
        animation.run(new RenderContext(), Map.of(), new Bone(), state, 0, 0, 0, 0, 0);
        contexts.forEach(context -> distinct.put(context, true));
        // Off: three more distinct contexts are added, four in total in the identity map.
        assertEquals(4, distinct.size());

        // Inside prepare, attributes put on the expression go to the task's metadata, not to the
        // shared Expression.attributes map.
        MolangTaskMetadata.Prepared<Expression> prepared = MolangTaskMetadata.prepare(() -> {
            channel.getAttributes().put("line", 3);
            return channel;
        });
        assertEquals(Map.of("line", 3), prepared.metadata());
        assertFalse(Expression.attributes.containsKey("line"));
        // Outside a task the put reaches the shared map. The remove both checks the value and
        // leaves the map clean for other tests.
        channel.getAttributes().put("line", 4);
        assertEquals(4, Expression.attributes.remove("line"));
    }
}
