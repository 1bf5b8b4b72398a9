/*
 * Checks what the first load writes into an empty config directory: luaperformance.properties with
 * a key for every SettingsCatalog option. It also checks that the default values reach the mod's
 * static settings holders.
 */
package dev.norrotix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.example.Example;

class FreshStartTest {
    @TempDir
    static Path config;

    @Test
    void freshStartWritesEveryCatalogSettingAndAppliesIt() throws IOException {
        // This class has its own temporary folder, so the load finds no settings file and has to
        // write one.
        System.setProperty("fml.configDir", config.toString());
        Example.load();
        Properties file = new Properties();
        try (InputStream input = Files.newInputStream(config.resolve("luaperformance.properties"))) {
            file.load(input);
        }
        // Checks each catalog option in turn, and the key passed as the message names any one that
        // is missing.
        for (SettingsCatalog.Option option : SettingsCatalog.ALL) assertTrue(file.containsKey(option.key()), option.key());
        assertEquals("false", file.getProperty("keepWorldVisible"));
        assertEquals("custom", file.getProperty("selectedProfile"));
        assertEquals("true", file.getProperty("enabled"));
        assertEquals("96", file.getProperty("beaconBeamDistance"));
        assertEquals("100", file.getProperty("particlePercent"));
        assertEquals("16", file.getProperty("blockEntityDistance"));
        assertTrue(NorroTix.entityBucketReuse);
        assertFalse(NorroTix.awUniformMirror);
        // The file's beaconBeamDistance of 96 is carried into ExtraSettings.
        assertEquals(96, ExtraSettings.beaconDistance);
        assertTrue(ExtraSettings.shadowLimit);
        assertTrue(BuiltinSettings.active);
        assertEquals(16_384, BuiltinSettings.maxParticles);
        assertTrue(VisualConfig.cullBlocks);
        // The block-entity distance of 16 is kept squared: 16 × 16 = 256.0.
        assertEquals(16.0D * 16.0D, VisualConfig.blockDistanceSq);
        assertEquals(100, VisualConfig.particlePercent);
        assertFalse(VisualConfig.hidePlayers);
    }
}
