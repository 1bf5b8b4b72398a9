/*
 * Checks client screen and cache patches against the game classes, switching each patch on or off
 * through PlayerSettings.save. The config directory is a static temporary folder exported as
 * fml.configDir before Example.load runs, so every save in this class lands there. The tests share
 * the Minecraft instance and change its level, player and open screen, and those that open a
 * screen with setScreen close it again. Each test drives the patched code only through ordinary
 * game calls (rendering, packets, events, setScreen, reloadResourcePacks) and reads the outcome
 * from recorded draw calls, logged text or object identity.
 */
package dev.norrotix;

import static dev.norrotix.PlayerSettings.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.serialization.DataResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.FileUtil;
import net.minecraft.client.Minecraft;
import net.minecraft.client.StringSplitter;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.ReceivingLevelScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerPositionPacket;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.example.Example;

class ScreenPatchesTest {
    @TempDir
    static Path config;
    final Minecraft minecraft = Minecraft.getInstance();

    @BeforeAll
    static void start() {
        // The property is set before Example.load runs, so anything loaded there already sees the
        // temporary folder.
        System.setProperty("fml.configDir", config.toString());
        Example.load();
    }

    /** Records what a screen draws. */
    static class Recorder extends GuiGraphics {
        /**
         * Holds one string per intercepted call; the tests compare these lists directly, so the
         * formats below are part of the expected values.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void fill(int x1, int y1, int x2, int y2, int color) {
            // The colour is printed as unpadded hex, so opaque 0xFF111820 becomes ff111820.
            calls.add("fill " + x1 + "," + y1 + "," + x2 + "," + y2 + " " + Integer.toHexString(color));
        }

        @Override
        public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                int uWidth, int vHeight, int textureWidth, int textureHeight) {
            // Only the texture is recorded; the checks ignore coordinates and UVs.
            calls.add("blit " + texture);
        }

        @Override
        public void drawCenteredString(Font font, Component text, int x, int y, int color) {
            calls.add("text " + text.getString());
        }
    }

    /**
     * Draws only the background, with the mouse at 0,0 and a partial tick of 0.
     */
    private static List<String> background(Screen screen) {
        Recorder graphics = new Recorder();
        screen.renderBackground(graphics, 0, 0, 0);
        return graphics.calls;
    }

    /**
     * Counts the screen as drawn if any of the three recorded calls happened; draws through other
     * GuiGraphics methods are not seen.
     */
    private static boolean drawsTerrainScreen(Screen screen) {
        Recorder graphics = new Recorder();
        screen.render(graphics, 0, 0, 0);
        return !graphics.calls.isEmpty();
    }

    @Test
    void connectingAndTerrainScreensDrawOneFlatFill() throws IOException {
        Screen connect = new ConnectScreen();
        Screen terrain = new ReceivingLevelScreen();
        save("lightConnectionScreen", "true");
        List<String> flat = List.of("fill 0,0,480,270 ff111820");
        // With the switch on, both the connecting screen and the terrain screen replace the menu
        // texture with one opaque fill of the 480 by 270 area.
        assertEquals(flat, background(connect));
        assertEquals(flat, background(terrain));
        // An unrelated screen still blits the menu background, so the switch is limited to these
        // two screens.
        assertEquals(List.of("blit " + Screen.MENU_BACKGROUND), background(new Screen(Component.empty()) { }));
        save("lightConnectionScreen", "false");
        // Turning the switch off restores the normal background even on screens that already
        // exist.
        assertEquals(List.of("blit " + Screen.MENU_BACKGROUND), background(connect));
        assertEquals(List.of("blit " + Screen.MENU_BACKGROUND), background(terrain));
    }

    @Test
    void terrainScreenStopsDrawingOnceThePlayerIsPlaced() throws IOException {
        save("hideTerrainLoadingScreen", "true");
        ClientPacketListener connection = new ClientPacketListener();
        minecraft.level = new ClientLevel();
        minecraft.player = new LocalPlayer(minecraft.level, connection);
        ReceivingLevelScreen screen = new ReceivingLevelScreen();
        minecraft.setScreen(screen);
        // Logging out resets any placement state left from before, so the screen starts out
        // drawing.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertTrue(drawsTerrainScreen(screen));
        // Placing the player at y 64 is what lets the screen stop drawing.
        connection.handleMovePlayer(new ClientboundPlayerPositionPacket(1, 64, 2));
        assertEquals(64, minecraft.player.getY());
        assertFalse(drawsTerrainScreen(screen));
        // A dead player brings the screen back, and so does a missing level below.
        minecraft.player.setHealth(0);
        assertTrue(drawsTerrainScreen(screen));
        minecraft.player.setHealth(20);
        minecraft.level = null;
        assertTrue(drawsTerrainScreen(screen));
        minecraft.level = new ClientLevel();
        // With the switch off the screen always draws; turning it back on hides it again without a
        // new position packet, so the placement is remembered across toggles.
        save("hideTerrainLoadingScreen", "false");
        assertTrue(drawsTerrainScreen(screen));
        save("hideTerrainLoadingScreen", "true");
        assertFalse(drawsTerrainScreen(screen));
        // Logging out forgets the placement.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertTrue(drawsTerrainScreen(screen));
        // Leaves no screen open for later tests.
        minecraft.setScreen(null);
    }

    @Test
    void openingAndClosingTheTerrainScreenLogsTheJoinTiming() {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The capturing stream autoflushes, so everything printed is already in the buffer when it
        // is read.
        System.setErr(new PrintStream(log, true));
        try {
            minecraft.setScreen(new ReceivingLevelScreen());
            // Opening a second terrain screen while one is shown must not log a second opening.
            minecraft.setScreen(new ReceivingLevelScreen());
            minecraft.setScreen(null);
        } finally {
            // Restored in finally so that a failure cannot leave stderr captured for other tests.
            System.setErr(err);
        }
        String text = log.toString();
        // split with limit -1 keeps trailing empty parts, so the part count minus one is the exact
        // number of occurrences, even when the message ends the text.
        assertEquals(1, text.split("Join timing: Terrain loading screen opened", -1).length - 1, text);
        // Only opening and closing happened here, so the closing line reports all three flags as
        // false.
        assertTrue(text.contains("Join timing: Terrain loading screen closed (packets=false, chunk=false, compiled=false)"), text);
    }

    @Test
    void decomposedPathsAreReusedUntilAReload() throws IOException {
        save("resourcePathCache", "true");
        DataResult<List<String>> first = FileUtil.decomposePath("textures/block/stone.png");
        DataResult<List<String>> cached = FileUtil.decomposePath("textures/block/stone.png");
        // The first lookup is not kept: the second computes a new result, and only from then on is
        // the same instance returned.
        assertNotSame(first, cached);
        assertSame(cached, FileUtil.decomposePath("textures/block/stone.png"));
        assertEquals(List.of("textures", "block", "stone.png"), cached.result().orElseThrow());
        // A path containing .. has no result and is never cached.
        assertNotSame(FileUtil.decomposePath("a/../b"), FileUtil.decomposePath("a/../b"));
        assertTrue(FileUtil.decomposePath("a/../b").result().isEmpty());
        // Reloading resource packs drops the cached entries.
        minecraft.reloadResourcePacks();
        assertNotSame(cached, FileUtil.decomposePath("textures/block/stone.png"));
        save("resourcePathCache", "false");
        // With the switch off, every lookup builds a new result.
        assertNotSame(FileUtil.decomposePath("textures/block/stone.png"), FileUtil.decomposePath("textures/block/stone.png"));
    }

    @Test
    void boundedCacheDropsItsOldestEntry() {
        BoundedCache<String, Integer> cache = new BoundedCache<>(2);
        cache.put("a", 1);
        cache.put("b", 2);
        assertEquals(1, cache.get("a"));
        cache.put("c", 3);
        // c evicts a, the oldest insertion, even though a was just read, so eviction follows
        // insertion order rather than use.
        assertNull(cache.get("a"));
        assertEquals(2, cache.get("b"));
        // Overwriting b keeps its original age, so adding d evicts b and not c.
        cache.put("b", 4);
        cache.put("d", 5);
        assertNull(cache.get("b"));
        assertEquals(3, cache.get("c"));
        assertEquals(2, cache.size());
    }

    @Test
    void repeatedTextWidthsAreReused() throws IOException {
        AtomicInteger measured = new AtomicInteger();
        // Every code point is measured as 6 wide and counted, so 18 means 3 glyphs, and the
        // counter shows how many glyphs were measured rather than looked up.
        StringSplitter splitter = new StringSplitter(codePoint -> { measured.incrementAndGet(); return 6; });
        save("textWidthCache", "true");
        assertEquals(18, splitter.stringWidth("abc"));
        assertEquals(18, splitter.stringWidth("abc"));
        // The second call for abc measured nothing.
        assertEquals(3, measured.get());
        String longText = "x".repeat(257);
        splitter.stringWidth(longText);
        splitter.stringWidth(longText);
        // The 257-character string is not cached: both calls measure every character, adding 2 ×
        // 257.
        assertEquals(3 + 2 * 257, measured.get());
        minecraft.reloadResourcePacks();
        splitter.stringWidth("abc");
        // After a reload, abc is measured again (+3).
        assertEquals(6 + 2 * 257, measured.get());
        save("textWidthCache", "false");
        splitter.stringWidth("abc");
        splitter.stringWidth("abc");
        // With the switch off, both calls measure, adding 6.
        assertEquals(12 + 2 * 257, measured.get());
    }

    @Test
    void equalSomakeSkinsKeepTheirFirstInstance() throws IOException {
        ResourceLocation somake = ResourceLocation.fromNamespaceAndPath("somake", "skins/a");
        ResourceLocation vanilla = ResourceLocation.withDefaultNamespace("skins/a");
        // The supplier builds a new skin on every call, so identity shows whether the result was
        // reused.
        PlayerInfo fromSomake = new PlayerInfo(() -> new PlayerSkin(somake, "url"));
        PlayerInfo fromVanilla = new PlayerInfo(() -> new PlayerSkin(vanilla, "url"));
        save("somakeSkinReuse", "true");
        // Skins from the somake namespace come back as the same instance; vanilla ones do not.
        assertSame(fromSomake.getSkin(), fromSomake.getSkin());
        assertNotSame(fromVanilla.getSkin(), fromVanilla.getSkin());
        save("somakeSkinReuse", "false");
        assertNotSame(fromSomake.getSkin(), fromSomake.getSkin());
    }
}
