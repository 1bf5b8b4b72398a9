/*
 * Drives the mod's event and screen hooks through stub Minecraft and NeoForge classes. The
 * scenarios are the config screen opened from the mods list and from the pause menu, hiding
 * distant players, clearing caches on logout and on resource reload, and the block-entity render
 * budget. They also cover the manual JEI start button and the TV volume slider. Settings are
 * loaded once per class into a temporary directory, and the returned container is kept for opening
 * the config screen. The helpers find widgets by predicate or by label and click just below a
 * widget's top edge.
 */
package dev.norrotix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.options.SoundOptionsScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.example.Example;

class HooksTest {
    @TempDir
    static Path config;
    /**
     * The container returned by Example.load, which openConfigScreen needs.
     */
    static ModContainer container;
    final Minecraft minecraft = Minecraft.getInstance();

    @BeforeAll
    static void start() {
        System.setProperty("fml.configDir", config.toString());
        container = Example.load();
    }

    /**
     * Looks only at the screen's direct children that are AbstractWidgets, and orElseThrow fails
     * the test when none matches.
     */
    private static AbstractWidget widget(Screen screen, Predicate<AbstractWidget> which) {
        return screen.children().stream().filter(AbstractWidget.class::isInstance).map(AbstractWidget.class::cast)
                .filter(which).findFirst().orElseThrow();
    }

    private static AbstractWidget labelled(Screen screen, String label) {
        return widget(screen, w -> w.getMessage().getString().equals(label));
    }

    private static void click(Screen screen, AbstractWidget widget, double x) {
        // The click is one pixel below the widget's top, so it lands inside it, with button 0; the
        // screen must report that it handled the click.
        assertTrue(screen.mouseClicked(x, widget.getY() + 1, 0));
    }

    @Test
    void modsListOpensTheConfigScreenWhichAppliesAToggle() throws IOException {
        Screen screen = Example.openConfigScreen(container, null);
        assertInstanceOf(PatchConfigScreen.class, minecraft.screen);
        // The Emotecraft-Bendy row is present but cannot be used.
        assertFalse(labelled(screen, "Emotecraft-Bendy").active);
        click(screen, labelled(screen, "Geral"), labelled(screen, "Geral").getX() + 1);
        // Takes the first toggle option that the search returns and reads its current value from
        // the snapshot, so the test works whatever the default is.
        SettingsCatalog.Option option = OptionSearch.find(0, "").stream()
                .filter(SettingsCatalog.Option::toggle).findFirst().orElseThrow();
        boolean before = Boolean.parseBoolean(NorroTix.snapshot().getProperty(option.key()));
        click(screen, labelled(screen, option.label()), labelled(screen, option.label()).getX() + 1);
        // Applying saves the flipped value, marks the profile as custom and closes the screen, as
        // the following assertions check.
        click(screen, labelled(screen, "Aplicar"), labelled(screen, "Aplicar").getX() + 1);
        assertEquals(String.valueOf(!before), NorroTix.snapshot().getProperty(option.key()));
        assertEquals("custom", NorroTix.snapshot().getProperty("selectedProfile"));
        assertNull(minecraft.screen);
    }

    @Test
    void distantPlayersAreHiddenOnlyWhenHidePlayersIsOn() throws IOException {
        ClientLevel level = new ClientLevel();
        minecraft.level = level;
        minecraft.player = new LocalPlayer(level, new ClientPacketListener());
        RemotePlayer far = new RemotePlayer(level);
        // far is placed beyond the 64-block playerDistance set below and near is placed inside it.
        far.setPos(100, 0, 0);
        RemotePlayer near = new RemotePlayer(level);
        near.setPos(10, 0, 0);
        Properties settings = NorroTix.snapshot();
        settings.setProperty("hidePlayers", "true");
        settings.setProperty("playerDistance", "64");
        NorroTix.save(settings);
        // The hook hides a player by cancelling the pre-render event.
        assertTrue(NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(far)).isCanceled());
        assertFalse(NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(near)).isCanceled());
        settings.setProperty("hidePlayers", "false");
        NorroTix.save(settings);
        // Once hidePlayers is off, even the far player is no longer cancelled.
        assertFalse(NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(far)).isCanceled());
    }

    @Test
    void loggingOutAndResourceReloadClearTheCaches() {
        String url = "https://skins.example/a.png";
        IOException missing = new IOException("Unexpected HTTP status: 404 for " + url);
        // A 404 failure for the URL, recorded with 60 as the last argument, blocks further
        // requests to it.
        HttpRetryBackoff.MINI_YOU.failed(url, missing, 60);
        assertTrue(HttpRetryBackoff.MINI_YOU.blocked(url));
        // The logout event alone clears the backoff.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertFalse(HttpRetryBackoff.MINI_YOU.blocked(url));
        HttpRetryBackoff.MINI_YOU.failed(url, missing, 60);
        long revision = ResourceCaches.REVISION.get();
        // A resource reload also clears the backoff and raises REVISION by exactly one.
        minecraft.reloadResourcePacks();
        assertFalse(HttpRetryBackoff.MINI_YOU.blocked(url));
        assertEquals(revision + 1, ResourceCaches.REVISION.get());
    }

    @Test
    void blockEntityBudgetRestartsAfterTheBlockEntityStage() {
        VisualConfig.rendered = 7;
        // AFTER_ENTITIES leaves the count alone; only AFTER_BLOCK_ENTITIES resets it to 0.
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES));
        assertEquals(7, VisualConfig.rendered);
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES));
        assertEquals(0, VisualConfig.rendered);
    }

    @Test
    void pauseMenuOpensTheConfigScreenFromTheLogoBesideReportBugs() {
        minecraft.setScreen(new PauseScreen(true));
        Screen pause = minecraft.screen;
        // Finds the report-bugs button by its translation key rather than its displayed text.
        AbstractWidget bugs = widget(pause, w -> w instanceof Button
                && w.getMessage().getContents() instanceof TranslatableContents key && key.getKey().equals("menu.reportBugs"));
        AbstractWidget logo = widget(pause, LogoButton.class::isInstance);
        // The logo sits 6 pixels right of the report-bugs button's right edge, on the same row.
        assertEquals(bugs.getX() + bugs.getWidth() + 6, logo.getX());
        assertEquals(bugs.getY(), logo.getY());
        click(pause, logo, logo.getX() + 1);
        assertInstanceOf(PatchConfigScreen.class, minecraft.screen);
    }

    @Test
    void containerScreensOfferTheManualJeiStartWhileOneIsPending() {
        ClientPacketListener connection = new ClientPacketListener();
        minecraft.player = new LocalPlayer(new ClientLevel(), connection);
        // Leaves a JEI start pending for this connection, and while it is pending container
        // screens show the Carregar JEI button.
        JeiStartupJobs.defer(() -> null, connection, true);
        minecraft.setScreen(new InventoryScreen());
        Screen inventory = minecraft.screen;
        AbstractWidget load = labelled(inventory, "Carregar JEI");
        click(inventory, load, load.getX() + 1);
        // The click takes the pending request, so nothing waits for one any more.
        assertFalse(JeiStartupJobs.awaitingRequest());
        // The button's label and state are refreshed on Render.Pre, so the event is posted before
        // they are checked.
        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(inventory, new GuiGraphics(), 0, 0));
        assertEquals("Carregando JEI...", load.getMessage().getString());
        assertFalse(load.active);
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(inventory, new GuiGraphics(), 0, 0));
        // After logout, the next render hides the button.
        assertFalse(load.visible);
    }

    @Test
    void soundOptionsSliderSavesTheTvVolume() throws IOException {
        minecraft.setScreen(new SoundOptionsScreen(null));
        Screen sounds = minecraft.screen;
        AbstractWidget slider = widget(sounds, AbstractSliderButton.class::isInstance);
        assertEquals("Volume das TVs (%): 100", slider.getMessage().getString());
        // Clicks at 40% of the track between 4-pixel insets: x = left + 4 + 0.4 × (width − 8),
        // which gives 40.
        click(sounds, slider, slider.getX() + 4 + 0.4 * (slider.getWidth() - 8));
        assertEquals(40, ExtraSettings.tvVolumePercent);
        assertEquals("40", NorroTix.snapshot().getProperty("tvVolumePercent"));
        // The new value is written to the file straight away, not only kept in memory.
        assertTrue(Files.readString(config.resolve("luaperformance.properties")).contains("tvVolumePercent=40"));
        assertEquals("Volume das TVs (%): 40", slider.getMessage().getString());
    }
}
