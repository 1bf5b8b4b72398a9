/*
 * Checks client behaviour added to the TV display, the video player, MCEF browsers, Somake browser
 * screens and skin downloads. Each behaviour is switched on or off through a settings key written
 * with save. Most tests call the patched library classes directly and assert on their state.
 * Render-frame events posted on the NeoForge bus flush paints that were held back, and one test
 * runs a local HTTP server to count requests.
 */
package dev.norrotix;

import static dev.norrotix.PlayerSettings.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cinemamod.mcef.MCEFBrowser;
import com.cinemamod.mcef.MCEFRenderer;
import com.somake.somakeblocks.client.renderer.MiniYouSkinTextureCache.CachedSkin;
import com.sun.net.httpserver.HttpServer;

import java.awt.Rectangle;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import me.srrapero720.waterframes.client.display.Display;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.somake.menus.gui.BrowserScreen;
import net.somake.menus.network.ClientHandler;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.watermedia.api.player.videolan.VideoPlayer;

import stubs.example.Example;

class MediaPatchesTest {
    /**
     * Static, so one folder serves the whole class; it is set before Example.load().
     */
    @TempDir
    static Path config;
    final Minecraft minecraft = Minecraft.getInstance();

    @BeforeAll
    static void start() {
        System.setProperty("fml.configDir", config.toString());
        Example.load();
    }

    @Test
    void tvVolumeIsScaledByTheClientPercentage() throws IOException {
        // The constructor numbers are used as given; once switchVideoMode creates the player, tick
        // applies the client percentage: 25 gives 10 and 100 gives 40, so 40 × 25 / 100 = 10.
        Display tv = new Display(80, 4, 12, 8, 0);
        tv.switchVideoMode();
        save("tvVolumePercent", "25");
        tv.tick();
        assertEquals(10, tv.mediaPlayer().getVolume());
        save("tvVolumePercent", "100");
        tv.tick();
        assertEquals(40, tv.mediaPlayer().getVolume());
    }

    @Test
    void aSeekAskedBeforeTheTvPlayerExistsRunsOnceWhenItAppears() {
        Display tv = new Display(100, 4, 12, 0, 5_000);
        // The seek is asked before any player exists, and the player created by switchVideoMode
        // starts at 5000.
        tv.forceSeek();
        tv.switchVideoMode();
        assertEquals(5_000, tv.mediaPlayer().getTime());
        // A later seek to 7000 survives the tick, so the held seek is applied only once.
        tv.mediaPlayer().seekTo(7_000);
        tv.tick();
        assertEquals(7_000, tv.mediaPlayer().getTime());

        Display released = new Display(100, 4, 12, 0, 5_000);
        released.forceSeek();
        // Releasing before the player appears drops the held seek, and the time stays 0.
        released.release();
        released.switchVideoMode();
        released.tick();
        assertEquals(0, released.mediaPlayer().getTime());
    }

    @Test
    void videoUploadsBeyondTheCapAreSkipped() throws IOException {
        ByteBuffer frame = ByteBuffer.allocateDirect(16 * 9 * 4);
        VideoPlayer player = new VideoPlayer(minecraft::execute);
        // the patch uploads frames through OpenGL itself: with no GL context nor LWJGL natives here, each upload it
        // lets through fails, one it skips returns
        save("videoUploadLimit", "false");
        // With the limit off, every upload reaches OpenGL and throws.
        assertThrows(LinkageError.class, () -> player.display(frame, 16, 9));
        assertThrows(LinkageError.class, () -> player.display(frame, 16, 9));
        // At 1 fps the first frame goes through and the one right after it is skipped.
        save("videoUploadLimit", "true", "videoUploadFps", "1");
        assertThrows(LinkageError.class, () -> player.display(frame, 16, 9));
        player.display(frame, 16, 9);
        // A new size of 8 by 4 is uploaded despite the cap, and the next frame of that size is
        // skipped.
        assertThrows(LinkageError.class, () -> player.display(frame, 8, 4));
        player.display(frame, 8, 4);
        // After release, the next upload goes through again.
        player.release();
        assertThrows(LinkageError.class, () -> player.display(frame, 8, 4));
    }

    /**
     * A 4 by 4 frame at four bytes per pixel, every byte set to value, flipped so it can be read.
     */
    private static ByteBuffer frame(int value) {
        byte[] pixels = new byte[4 * 4 * 4];
        Arrays.fill(pixels, (byte) value);
        return ByteBuffer.allocateDirect(pixels.length).put(pixels).flip();
    }

    private static Rectangle[] rect(int x, int y, int w, int h) {
        return new Rectangle[] {new Rectangle(x, y, w, h)};
    }

    @Test
    void browserPaintsBeyondTheCapAreHeldMergedAndPaintedOnceAFrame() throws Exception {
        save("mcefUploadLimit", "false");
        MCEFBrowser plain = new MCEFBrowser();
        // With the cap off each paint goes straight to the texture, so 2 overwrites 1 at (0, 0).
        plain.onPaint(plain, false, rect(0, 0, 4, 4), frame(1), 4, 4);
        plain.onPaint(plain, false, rect(0, 0, 1, 1), frame(2), 4, 4);
        assertEquals(2, plain.getRenderer().pixel(0, 0));

        // At 20 fps paints are 50 ms apart: the first paint goes straight through (pixel 1), and
        // the next two are held.
        save("mcefUploadLimit", "true", "mcefUploadFps", "20");
        MCEFBrowser browser = new MCEFBrowser();
        MCEFRenderer texture = browser.getRenderer();
        browser.onPaint(browser, false, rect(0, 0, 4, 4), frame(1), 4, 4);
        browser.onPaint(browser, false, rect(0, 0, 1, 1), frame(2), 4, 4);
        ByteBuffer reused = frame(3);
        browser.onPaint(browser, false, rect(2, 2, 1, 1), reused, 4, 4);
        // Zeroing the caller's buffer after the paint does not change what is painted later, so
        // the held paint kept its own copy.
        reused.put(0, new byte[reused.capacity()]);
        assertEquals(1, texture.pixel(0, 0));
        // 60 ms exceeds 50 ms, so this frame paints the held rectangles merged: (0,0,1,1) and
        // (2,2,1,1) span (0,0) to (2,2), so (1,1) takes 3 from the latest buffer while (3,3) lies
        // outside and keeps 1.
        Thread.sleep(60);
        NeoForge.EVENT_BUS.post(new RenderFrameEvent.Pre());
        assertEquals(3, texture.pixel(1, 1));
        assertEquals(1, texture.pixel(3, 3));

        // This paint is still held when the browser closes.
        browser.onPaint(browser, false, rect(0, 0, 1, 1), frame(4), 4, 4);
        browser.close();
        Thread.sleep(60);
        // a held frame painted after close would hit the deleted texture and throw
        NeoForge.EVENT_BUS.post(new RenderFrameEvent.Pre());
    }

    /**
     * Reads a private static list of ClientHandler through reflection.
     */
    private static List<?> handlerList(String name) throws ReflectiveOperationException {
        var field = ClientHandler.class.getDeclaredField(name);
        field.setAccessible(true);
        return (List<?>) field.get(null);
    }

    private static BrowserScreen open(String type) throws ReflectiveOperationException {
        // A "menu" becomes the current screen; other kinds are appended to activeOverlays, and the
        // last one is returned.
        ClientHandler.handleOpenBrowser("https://menus.example/" + type, 0, 0, 100, 100, type, "1");
        List<?> overlays = handlerList("activeOverlays");
        return "menu".equals(type) ? (BrowserScreen) Minecraft.getInstance().screen
                : (BrowserScreen) overlays.get(overlays.size() - 1);
    }

    @Test
    void somakeBrowsersCloseWithTheirScreensAndOnLogout() throws Exception {
        // With the lifecycle on, opening an audio overlay leaves the menu screen and its browser
        // in place.
        save("somakeBrowserLifecycle", "true");
        BrowserScreen menu = open("menu");
        MCEFBrowser menuBrowser = menu.getBrowser();
        BrowserScreen audio = open("audio");
        assertSame(menu, minecraft.screen);
        assertSame(menuBrowser, menu.getBrowser());
        MCEFBrowser audioBrowser = audio.getBrowser();
        // Closing the audio overlay frees its texture (id 0) but keeps the menu; the overlay
        // leaves activeOverlays on the next tickOverlays.
        audio.onClose();
        assertSame(menu, minecraft.screen);
        assertEquals(0, audioBrowser.getRenderer().getTextureID());
        ClientHandler.tickOverlays();
        assertFalse(handlerList("activeOverlays").contains(audio));
        // Clearing the screen frees the menu's texture and removes it from openBrowsers.
        minecraft.setScreen(null);
        assertEquals(0, menuBrowser.getRenderer().getTextureID());
        assertFalse(handlerList("openBrowsers").contains(menu));

        BrowserScreen overlay = open("overlay");
        // Logging out disposes the overlay's browser and empties activeOverlays.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertNull(overlay.getBrowser());
        assertTrue(handlerList("activeOverlays").isEmpty());

        // With the lifecycle off, closing audio clears the screen and neither texture is freed.
        save("somakeBrowserLifecycle", "false");
        menu = open("menu");
        audio = open("audio");
        audio.onClose();
        assertNull(minecraft.screen);
        assertNotEquals(0, audio.getBrowser().getRenderer().getTextureID());
        assertNotEquals(0, menu.getBrowser().getRenderer().getTextureID());
    }

    @Test
    void aSkinThatAnswered404IsNotRequestedAgainWhileOtherFailuresAre() throws IOException {
        AtomicInteger requests = new AtomicInteger();
        // A loopback server on a free port counts every request; /missing.png answers 404 and any
        // other path answers 500, both with no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing.png") ? 404 : 500, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            save("missingSkinBackoff", "true");
            CachedSkin missing = new CachedSkin(base + "/missing.png");
            // With backoff on, a 404 blocks the second request, so the count stays 1.
            missing.ensureRequested();
            missing.ensureRequested();
            assertEquals(1, requests.get());
            CachedSkin broken = new CachedSkin(base + "/broken.png");
            // A 500 blocks nothing: both requests arrive, making 3.
            broken.ensureRequested();
            broken.ensureRequested();
            assertEquals(3, requests.get());
            // With backoff off, the missing skin is fetched twice more: 5.
            save("missingSkinBackoff", "false");
            missing.ensureRequested();
            missing.ensureRequested();
            assertEquals(5, requests.get());
        } finally {
            // Stops the server even when an assertion fails.
            server.stop(0);
        }
    }
}
