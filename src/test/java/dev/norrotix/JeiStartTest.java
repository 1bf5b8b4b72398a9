/*
 * Drives the JEI start through the NeoForge event bus, screen render events and real timing
 * instead of passing frame times by hand. Before each test the scheduler is cancelled, manual
 * start is switched on, and a new level and player are set up; the player's chat messages go into
 * messages. StartEventObserver's world-data-ready and logging-out calls trigger the start and stop
 * lambdas each test gives it. The tests also cover the progress line on inventory screens, effect
 * clicks through JEIPlugin, and Cobbledex name caching.
 */
package dev.norrotix;

import static dev.norrotix.PlayerSettings.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.cobbledex.CategorySizer;
import com.cobbledex.SpeciesNameNormalizer;

import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.neoforge.startup.StartEventObserver;

import net.mehvahdjukaar.jeed.plugin.jei.JEIPlugin;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.example.Example;

class JeiStartTest {
    /**
     * Static, so one folder serves every test in the class.
     */
    @TempDir
    static Path config;
    final Minecraft minecraft = Minecraft.getInstance();
    final ClientPacketListener connection = new ClientPacketListener();
    final List<String> messages = new ArrayList<>();

    @BeforeAll
    static void start() {
        // Points the config directory at the temporary folder and lists jei as a loaded mod before
        // Example.load() runs.
        System.setProperty("fml.configDir", config.toString());
        System.setProperty("fml.mods", "jei");
        Example.load();
    }

    @BeforeEach
    void join() throws IOException {
        // Clears any start a previous test left queued and turns manual start back on, since a
        // test below switches it off.
        JeiStartupJobs.cancel();
        save("jeiManualStartup", "true");
        minecraft.level = new ClientLevel();
        // Records every displayed message so the effect-click test can compare them.
        minecraft.player = new LocalPlayer(minecraft.level, connection) {
            @Override
            public void displayClientMessage(Component message, boolean actionBar) {
                messages.add(message.getString());
            }
        };
    }

    /**
     * No time is passed here, so the two-second rule runs on the real clock, and the first test
     * sleeps to pass it.
     */
    private static void frames(int count) {
        for (int i = 0; i < count; i++) NeoForge.EVENT_BUS.post(new RenderFrameEvent.Pre());
    }

    @Test
    void manualStartHoldsJeiUntilRequestedThenStartsItOnALaterFrame() throws Exception {
        List<String> log = new ArrayList<>();
        StartEventObserver jei = new StartEventObserver(() -> log.add("start " + ManualJeiLaunch.nativeLaunch()),
                () -> log.add("stop"));
        // With manual start on, world data being ready queues the start and waits for a request
        // instead of starting JEI.
        jei.onWorldDataReady();
        assertTrue(JeiStartupJobs.awaitingRequest());
        frames(4);
        assertTrue(log.isEmpty());
        assertTrue(JeiStartupJobs.request(connection));
        // These four frames fall within two seconds of the request, so the start has not run yet.
        frames(4);
        assertTrue(log.isEmpty());
        // After two seconds one frame starts JEI, and nativeLaunch reports true while the held
        // start runs.
        Thread.sleep(2_000);
        frames(1);
        assertEquals(List.of("start true"), log);
        assertFalse(JeiStartupJobs.pending());
        // Logging out runs stop; with manual start off, world data ready starts at once with
        // nativeLaunch false and leaves nothing pending.
        jei.onLoggingOut();
        save("jeiManualStartup", "false");
        jei.onWorldDataReady();
        assertEquals(List.of("start true", "stop", "start false"), log);
        assertFalse(JeiStartupJobs.pending());
    }

    @Test
    void inventoryScreensShowTheStartupOrIndexProgressWhenItIsOn() throws IOException {
        List<String> drawn = new ArrayList<>();
        GuiGraphics graphics = new GuiGraphics() {
            @Override
            public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
                drawn.add(text + " @" + x + "," + y);
                return x;
            }
        };
        // Both expected strings are drawn at x 8, twenty pixels above the scaled bottom edge.
        int y = minecraft.getWindow().getGuiScaledHeight() - 20;
        // A queued start that has seen no frames shows the terrain-waiting line on the inventory
        // screen.
        JeiStartupJobs.defer(() -> null, connection, false);
        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(new InventoryScreen(), graphics, 0, 0));
        JeiStartupJobs.cancel();
        // 3 pending of 4 in total gives "1 / 4", since 4 − 3 = 1 is done.
        JeiIndexJobs.install(new JeiIndexJobs.Job() {
            public void step(long deadline, int maximumIngredients) {}
            public int pending() { return 3; }
            public int total() { return 4; }
        }, connection);
        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(new CreativeModeInventoryScreen(), graphics, 0, 0));
        // With jeiIndexProgress off the third render draws nothing, so only two strings are
        // expected.
        save("jeiIndexProgress", "false");
        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(new InventoryScreen(), graphics, 0, 0));
        assertEquals(List.of("Carregando receitas JEI: aguardando terreno @8," + y,
                "Carregando receitas JEI: 1 / 4 @8," + y), drawn);
    }

    @Test
    void jeedEffectClicksWaitForJei() {
        JEIPlugin jeed = new JEIPlugin();
        MobEffectInstance effect = new MobEffectInstance();
        // Helpers and runtime are non-null, so only the start state decides what a click does.
        JEIPlugin.JEI_HELPERS = new IJeiHelpers() {};
        JEIPlugin.JEI_RUNTIME = new IJeiRuntime() {};
        new StartEventObserver(() -> {}, () -> {}).onWorldDataReady();
        // Before the request a click only asks the player to load JEI; after it, but before any
        // frame, the click says JEI is not ready. Neither click shows the effect.
        jeed.onClickedEffect(effect, 0, 0, 0);
        JeiStartupJobs.request(connection);
        jeed.onClickedEffect(effect, 0, 0, 0);
        assertNull(jeed.shown());
        assertEquals(List.of("Carregue o JEI para ver os detalhes deste efeito.",
                "O JEI ainda não está pronto para mostrar este efeito."), messages);
        // Frames one second apart run until the scheduler empties, and only then does a click show
        // the effect.
        for (long t = 0; JeiStartupJobs.pending(); t += 1_000_000_000L) JeiStartupJobs.frame(connection, true, t);
        jeed.onClickedEffect(effect, 0, 0, 0);
        assertSame(effect, jeed.shown());
    }

    @Test
    void cobbledexNamesAreNormalisedOnceUntilItsCacheIsCleared() throws IOException {
        SpeciesNameNormalizer names = new SpeciesNameNormalizer();
        // "cobblemon:mr_mime" becomes "Mr Mime", and a repeated call returns the very same
        // instance from the cache.
        String first = names.normalize("cobblemon:mr_mime");
        assertEquals("Mr Mime", first);
        assertSame(first, names.normalize("cobblemon:mr_mime"));
        CategorySizer sizer = new CategorySizer(List.of("Tipos", "Regiões"));
        new StartEventObserver(() -> {}, () -> {}).onWorldDataReady();
        // After world data is ready, warming one category counts one.
        sizer.warmOneCategory();
        assertEquals(1, sizer.warmed());
        // Invalidating the sizer's cache clears the name cache too: the next call builds a new
        // instance, which is then reused.
        sizer.invalidateCache();
        String again = names.normalize("cobblemon:mr_mime");
        assertNotSame(first, again);
        assertSame(again, names.normalize("cobblemon:mr_mime"));
        // With cobbledexNameReuse off, every call builds a new string.
        save("cobbledexNameReuse", "false");
        assertNotSame(names.normalize("cobblemon:mr_mime"), names.normalize("cobblemon:mr_mime"));
    }
}
