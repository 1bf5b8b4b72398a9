/*
 * Writes six older configuration files into a temporary folder, loads the mod, and checks that
 * their values reach luaperformance.properties and the static settings classes. The assertions fix
 * the conversions: lists become comma-joined strings, a 0.25 chance becomes 25, an OFF switch
 * becomes false, and a distance of 32 is held squared.
 */
package dev.norrotix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.example.Example;

class LegacyImportTest {
    @TempDir
    static Path config;

    @Test
    void earlierFilesAreCarriedIntoTheNewSettings() throws IOException {
        // Both this file (70) and performance-client.toml (50) give particlePercent; the expected
        // 70 shows this file's value wins.
        Files.writeString(config.resolve("norrotix.properties"), "beaconBeamDistance=48\nhidePlayers=true\nparticlePercent=70\n");
        Files.writeString(config.resolve("flerovium.json"), "{\"entityBackFaceCulling\": true}");
        Files.writeString(config.resolve("gnetum.json"), "{\"maxFps\": 20, \"numberOfPasses\": 4, \"enabled\": {\"value\": \"OFF\"}}");
        Files.writeString(config.resolve("particle_core_config.toml"),
                "maxParticlesPerSheet = 4096\nreduceAllChance = 0.25\nturnOffPotionParticlesV2 = [\"SELF\", \"MOBS\"]\n");
        Files.writeString(config.resolve("particle_core_disabled_optimizations_v2.json"), "{\"disableOptimizations\": [\"ROTATION\"]}");
        Files.writeString(config.resolve("performance-client.toml"),
                "playerDistance = 32\nparticlePercent = 50\nhiddenBlocks = [\"create:shaft\", \"mekanism:cable\"]\n");
        // Every older file exists before Example.load() runs with the config directory pointed
        // here.
        System.setProperty("fml.configDir", config.toString());
        Example.load();

        Properties file = new Properties();
        // Reads the written file directly, so the stored strings are checked apart from the static
        // fields.
        try (InputStream input = Files.newInputStream(config.resolve("luaperformance.properties"))) {
            file.load(input);
        }
        assertEquals("48", file.getProperty("beaconBeamDistance"));
        assertEquals("70", file.getProperty("particlePercent"));
        assertEquals("true", file.getProperty("flerEntityCull"));
        assertEquals("false", file.getProperty("gnetumCacheEnabled"));
        assertEquals("4", file.getProperty("gnetumPasses"));
        assertEquals("SELF,MOBS", file.getProperty("pcPotions"));
        assertEquals("create:shaft,mekanism:cable", file.getProperty("hiddenBlocks"));
        assertEquals(48, ExtraSettings.beaconDistance);
        assertEquals(20, ExtraSettings.gnetumHudFps);
        assertEquals(4096, BuiltinSettings.maxParticles);
        // reduceAllChance 0.25 is held as the whole percentage 25.
        assertEquals(25, BuiltinSettings.reduceAll);
        assertTrue(BuiltinSettings.disabled().contains("ROTATION"));
        assertTrue(VisualConfig.hidePlayers);
        // playerDistance 32 is held squared: 32 × 32 = 1024.0.
        assertEquals(32.0D * 32.0D, VisualConfig.playerDistanceSq);
        assertEquals(70, VisualConfig.particlePercent);
    }
}
