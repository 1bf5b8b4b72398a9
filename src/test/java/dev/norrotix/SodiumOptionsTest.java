package dev.norrotix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.caffeinemc.mods.sodium.client.gui.options.Option;
import net.caffeinemc.mods.sodium.client.gui.options.OptionGroup;
import net.caffeinemc.mods.sodium.client.gui.options.OptionPage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.example.Example;
import toni.sodiumoptionsapi.api.OptionGUIConstruction;
import toni.sodiumoptionsapi.api.OptionIdentifier;

class SodiumOptionsTest {
    @TempDir
    static Path config;

    @Test
    @SuppressWarnings("unchecked")
    void sodiumOptionsGetTheModsPagesAndSaveThem() {
        System.setProperty("fml.configDir", config.toString());
        System.setProperty("fml.mods", "sodium,sodiumoptionsapi");
        Example.load();
        List<OptionPage> pages = new ArrayList<>();
        OptionGUIConstruction.EVENT.post(pages);
        assertEquals(1 + SettingsCatalog.TABS.length, pages.size());
        assertEquals(OptionIdentifier.create("luaperformance", "profiles"), pages.getFirst().sodiumOptionsAPI$getId());
        String label = SettingsCatalog.ALL.stream().filter(o -> o.key().equals("hidePlayers")).findFirst().orElseThrow().label();
        Option<Boolean> hidePlayers = (Option<Boolean>) pages.stream().flatMap(page -> page.getGroups().stream())
                .map(OptionGroup::getOptions).flatMap(List::stream)
                .filter(option -> option.getName().getString().equals(label)).findFirst().orElseThrow();
        hidePlayers.setValue(true);
        hidePlayers.applyChanges();
        hidePlayers.getStorage().save();
        assertTrue(VisualConfig.hidePlayers);
        assertEquals("true", NorroTix.snapshot().getProperty("hidePlayers"));
        assertEquals("custom", NorroTix.snapshot().getProperty("selectedProfile"));
    }
}
