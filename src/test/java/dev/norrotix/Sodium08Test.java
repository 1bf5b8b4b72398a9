/*
 * Checks the Sodium 0.8 route for the mod's options when the mod list names only sodium. The
 * legacy options GUI gets no pages. A config builder instead gets one entry for luaperformance
 * with a single external page. Handing that page's consumer the current screen opens
 * PatchConfigScreen, and closing it restores the screen that was handed in.
 */
package dev.norrotix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.caffeinemc.mods.sodium.api.config.structure.ExternalPageBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.ModOptionsBuilder;
import net.caffeinemc.mods.sodium.client.gui.SodiumOptionsGUI;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.example.Example;

class Sodium08Test {
    @TempDir
    static Path config;

    @Test
    void sodium08FindsTheEntryWhosePageOpensTheConfigScreen() throws Exception {
        // Both properties must be set before Example.load constructs the mod. Here the mod list
        // holds only sodium, while SodiumOptionsTest also lists sodiumoptionsapi and does get
        // pages.
        System.setProperty("fml.configDir", config.toString());
        System.setProperty("fml.mods", "sodium");
        Example.load();
        // With no options-API mod listed, no pages reach the legacy GUI, so the options can only
        // arrive through the builder below.
        assertTrue(new SodiumOptionsGUI().getPages().isEmpty());
        List<ModOptionsBuilder> entries = Example.sodiumConfig("luaperformance").getModOptions();
        assertEquals(1, entries.size());
        assertEquals("luaperformance", entries.getFirst().getModId());
        assertEquals("Lua Performance", entries.getFirst().getName());
        ExternalPageBuilder page = entries.getFirst().getPages().getFirst();
        assertEquals(1, entries.getFirst().getPages().size());
        assertEquals("Configurações e perfis", page.getName().getString());
        Screen sodium = new Screen(Component.literal("Sodium")) {
        };
        Minecraft.getInstance().setScreen(sodium);
        // The consumer receives the open screen as the parent, and onClose must bring back that
        // same instance, not a new one.
        page.getScreenConsumer().accept(sodium);
        assertInstanceOf(PatchConfigScreen.class, Minecraft.getInstance().screen).onClose();
        assertSame(sodium, Minecraft.getInstance().screen);
    }
}
