/*
 * Drives the mod's Sodium options through the options-API path. It covers the pages appended on
 * OptionGUIConstruction, the controls built for each SettingsCatalog entry, applying a profile and
 * saving to luaperformance.properties, a save that the mod refuses, and how SodiumDraft merges a
 * profile, world-visibility protection and per-setting edits. One temporary config directory and
 * one mod load serve every test, so the tests share the properties file and statics such as
 * VisualConfig. The refused-save test puts back the value it changes.
 */
package dev.norrotix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.caffeinemc.mods.sodium.client.gui.SodiumOptionsGUI;
import net.caffeinemc.mods.sodium.client.gui.options.Option;
import net.caffeinemc.mods.sodium.client.gui.options.OptionFlag;
import net.caffeinemc.mods.sodium.client.gui.options.OptionGroup;
import net.caffeinemc.mods.sodium.client.gui.options.OptionPage;
import net.caffeinemc.mods.sodium.client.gui.options.control.CyclingControl;
import net.caffeinemc.mods.sodium.client.gui.options.control.SliderControl;
import net.caffeinemc.mods.sodium.client.gui.options.control.TickBoxControl;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BeaconRenderer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.example.Example;
import toni.sodiumoptionsapi.api.OptionGUIConstruction;
import toni.sodiumoptionsapi.api.OptionIdentifier;

class SodiumOptionsTest {
    @TempDir
    static Path config;

    @BeforeAll
    static void start() {
        // These properties must be in place before Example.load constructs the mod, so its
        // settings file lands in the temporary directory.
        System.setProperty("fml.configDir", config.toString());
        System.setProperty("fml.mods", "sodium,sodiumoptionsapi");
        Example.load();
    }

    @Test
    @SuppressWarnings("unchecked")
    void sodiumOptionsGetTheModsPagesAndSaveThem() {
        List<OptionPage> pages = new ArrayList<>();
        // The event lets the mod append its pages: the profiles page first, then one page per
        // SettingsCatalog tab, so 3 tabs would give 4 pages.
        OptionGUIConstruction.EVENT.post(pages);
        assertEquals(1 + SettingsCatalog.TABS.length, pages.size());
        assertEquals(OptionIdentifier.create("luaperformance", "profiles"), pages.getFirst().sodiumOptionsAPI$getId());
        // Options are matched by their displayed label, so the catalog's label for the key is
        // looked up first. An unknown key throws.
        String label = SettingsCatalog.ALL.stream().filter(o -> o.key().equals("hidePlayers")).findFirst().orElseThrow().label();
        Option<Boolean> hidePlayers = (Option<Boolean>) pages.stream().flatMap(page -> page.getGroups().stream())
                .map(OptionGroup::getOptions).flatMap(List::stream)
                .filter(option -> option.getName().getString().equals(label)).findFirst().orElseThrow();
        // These three steps stage the tick, write it through the option's binding and save its
        // storage. The asserts then check both the live static and the saved snapshot.
        hidePlayers.setValue(true);
        hidePlayers.applyChanges();
        hidePlayers.getStorage().save();
        assertTrue(VisualConfig.hidePlayers);
        assertEquals("true", NorroTix.snapshot().getProperty("hidePlayers"));
        // Changing one setting by hand switches the selected profile to custom.
        assertEquals("custom", NorroTix.snapshot().getProperty("selectedProfile"));
    }

    /**
     * Flattens a page's groups into its options in display order, which the index-based checks
     * below rely on.
     */
    private static List<Option<?>> options(OptionPage page) {
        return page.getGroups().stream().flatMap(group -> group.getOptions().stream()).toList();
    }

    /**
     * Returns the first option on any page whose shown name equals name. The cast trusts the
     * caller's T, and a missing name throws NoSuchElementException.
     */
    @SuppressWarnings("unchecked")
    private static <T> Option<T> option(SodiumOptionsGUI sodium, String name) {
        return (Option<T>) sodium.getPages().stream().flatMap(page -> options(page).stream())
                .filter(option -> option.getName().getString().equals(name)).findFirst().orElseThrow();
    }

    private static String label(String key) {
        return SettingsCatalog.ALL.stream().filter(o -> o.key().equals(key)).findFirst().orElseThrow().label();
    }

    @Test
    void pagesHoldAControlPerSettingAndFlagTheRestart() {
        // Without posting the event, the GUI's own page list is checked: profiles first, then one
        // page per tab, in tab order.
        List<OptionPage> pages = new SodiumOptionsGUI().getPages();
        assertEquals("Perfis", pages.getFirst().getName().getString());
        List<Option<?>> profiles = options(pages.getFirst());
        // The profiles page opens with the profile selector as a cycling control, followed by the
        // world-visibility tick box.
        assertInstanceOf(CyclingControl.class, profiles.get(0).getControl());
        assertEquals("Manter blocos e máquinas visíveis", profiles.get(1).getName().getString());
        assertInstanceOf(TickBoxControl.class, profiles.get(1).getControl());
        for (int tab = 0; tab < SettingsCatalog.TABS.length; tab++) {
            OptionPage page = pages.get(tab + 1);
            assertEquals(SettingsCatalog.TABS[tab], page.getName().getString());
            // Tab pages have ids category_0, category_1 and so on, keyed by their index in TABS,
            // not by their name.
            assertEquals(OptionIdentifier.create("luaperformance", "category_" + tab), page.sodiumOptionsAPI$getId());
            int t = tab;
            // Catalog entries marked text get no control, so only the others are expected, in
            // catalog order. A tab with 5 entries, 1 of them text, must show 4 options.
            List<SettingsCatalog.Option> shown = SettingsCatalog.ALL.stream().filter(o -> o.tab() == t && !o.text()).toList();
            List<Option<?>> options = options(page);
            assertEquals(shown.size(), options.size());
            for (int i = 0; i < shown.size(); i++) {
                SettingsCatalog.Option setting = shown.get(i);
                Option<?> option = options.get(i);
                assertEquals(setting.label(), option.getName().getString());
                // Toggles become tick boxes. Every other shown setting is a slider whose max
                // equals the catalog maximum.
                if (setting.toggle()) assertInstanceOf(TickBoxControl.class, option.getControl());
                else assertEquals(setting.maximum(), assertInstanceOf(SliderControl.class, option.getControl()).max());
                // Only irisDenseBuffers carries the restart flag, and every other option must not.
                assertEquals(setting.key().equals("irisDenseBuffers"), option.getFlags().contains(OptionFlag.REQUIRES_GAME_RESTART));
            }
        }
    }

    @Test
    void applyingAProfileThenEditsSavesThemAndARefusedSaveKeepsTheFile() throws IOException {
        SodiumOptionsGUI sodium = new SodiumOptionsGUI();
        // Picking MAXIMUM and applying writes its values at once: upload rate 20, block culling on
        // and particles at 35.
        Option<NativeSodiumIntegration.Profile> profile = option(sodium, "Perfil de desempenho");
        profile.setValue(NativeSodiumIntegration.Profile.MAXIMUM);
        sodium.applyChanges();
        Path file = config.resolve("luaperformance.properties");
        assertTrue(Files.readString(file).contains("selectedProfile=maximum"));
        assertEquals(20, NorroTix.mcefUploadFps);
        assertTrue(VisualConfig.cullBlocks);
        assertEquals(35, option(sodium, label("particlePercent")).getValue());

        // Edits made after the profile and applied together turn the profile into custom. Keeping
        // the world visible switches block culling off, and the beacon distance reaches
        // BeaconRenderer.
        option(sodium, "Manter blocos e máquinas visíveis").setValue(true);
        option(sodium, label("beaconBeamLimit")).setValue(true);
        option(sodium, label("beaconBeamDistance")).setValue(40);
        sodium.applyChanges();
        assertTrue(Files.readString(file).contains("selectedProfile=custom"));
        assertEquals("true", NorroTix.snapshot().getProperty("keepWorldVisible"));
        assertFalse(VisualConfig.cullBlocks);
        assertEquals(40, new BeaconRenderer().getViewDistance());
        // The selector on the page that is still open also moves to CUSTOM.
        assertEquals(NativeSodiumIntegration.Profile.CUSTOM, profile.getValue());

        // Stores a pcPotions value that the next GUI save refuses. The test then expects the
        // overlay message and a file unchanged byte for byte.
        Properties refused = NorroTix.snapshot();
        refused.setProperty("pcPotions", "EVERYONE");
        NorroTix.save(refused);
        byte[] before = Files.readAllBytes(file);
        sodium = new SodiumOptionsGUI();
        option(sodium, label("beaconBeamLimit")).setValue(false);
        sodium.applyChanges();
        assertEquals("Não foi possível salvar Lua Performance.", Minecraft.getInstance().gui.overlayMessageString.getString());
        assertArrayEquals(before, Files.readAllBytes(file));
        // Restores pcPotions so that later saves in the shared directory are not refused.
        refused.setProperty("pcPotions", "NONE");
        NorroTix.save(refused);
    }

    /**
     * Builds a draft from alternating key and value strings. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static SodiumDraft draft(String... pairs) {
        Properties p = new Properties();
        for (int i = 0; i < pairs.length; i += 2) p.setProperty(pairs[i], pairs[i + 1]);
        return new SodiumDraft(p);
    }

    @Test
    void draftResultCombinesProfileProtectionAndEdits() {
        // Protection on a chosen profile keeps the profile name, forces keepWorldVisible true and
        // turns blockEntityCulling off, while the fast profile sets particles to 60.
        SodiumDraft protectedProfile = draft("keepWorldVisible", "false");
        protectedProfile.profile("fast");
        protectedProfile.protection(true);
        Properties result = protectedProfile.result();
        assertEquals("fast", result.getProperty("selectedProfile"));
        assertEquals("true", result.getProperty("keepWorldVisible"));
        assertEquals("false", result.getProperty("blockEntityCulling"));
        assertEquals("60", result.getProperty("particlePercent"));

        // Edits on top of a profile give custom. The edited values win (particles 50, hideFlywheel
        // true) and untouched profile values stay (spawn limit 1024). keepWorldVisible ends false
        // and blockEntityCulling true even though protection was requested.
        SodiumDraft edited = draft("keepWorldVisible", "true");
        edited.profile("balanced");
        edited.protection(true);
        edited.edit("particlePercent", "50");
        edited.edit("hideFlywheel", "true");
        result = edited.result();
        assertEquals("custom", result.getProperty("selectedProfile"));
        assertEquals("50", result.getProperty("particlePercent"));
        assertEquals("1024", result.getProperty("particleSpawnLimit"));
        assertEquals("true", result.getProperty("hideFlywheel"));
        assertEquals("false", result.getProperty("keepWorldVisible"));
        assertEquals("true", result.getProperty("blockEntityCulling"));

        // Protection with no new profile keeps the stored one, switches hideCreateBlocks off,
        // empties hiddenBlocks and sets keepWorldVisible.
        SodiumDraft protection = draft("selectedProfile", "fast", "hideCreateBlocks", "true", "hiddenBlocks", "minecraft:stone");
        protection.protection(true);
        result = protection.result();
        assertEquals("fast", result.getProperty("selectedProfile"));
        assertEquals("false", result.getProperty("hideCreateBlocks"));
        assertEquals("", result.getProperty("hiddenBlocks"));
        assertEquals("true", result.getProperty("keepWorldVisible"));

        // The flywheel profile sets hideFlywheel and leaves keepWorldVisible false even though the
        // draft started with it true.
        SodiumDraft flywheel = draft("keepWorldVisible", "true");
        flywheel.profile("flywheel");
        result = flywheel.result();
        assertEquals("true", result.getProperty("hideFlywheel"));
        assertEquals("false", result.getProperty("keepWorldVisible"));
    }
}
