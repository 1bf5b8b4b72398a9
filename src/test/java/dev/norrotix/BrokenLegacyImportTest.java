/*
 * Checks the import of older config files on first load. Three legacy files are written, two of
 * them malformed, and after Example.load the new luaperformance.properties and the runtime
 * settings must carry the values of the readable file while the broken ones don't stop loading.
 */
package dev.norrotix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.example.Example;

class BrokenLegacyImportTest {
    @TempDir
    static Path config;

    @Test
    void oldestFileIsReadAndBrokenLegacyFilesOnlyWarn() throws IOException {
        // The legacy files must exist before Example.load, which is why setup happens inside the
        // test rather than in a @BeforeAll.
        Files.writeString(config.resolve("renderlagpatch.properties"), "beaconBeamDistance=64\nparticleSpawnLimit=99\n");
        Files.writeString(config.resolve("gnetum.json"), "{ not json");
        Files.writeString(config.resolve("performance-client.toml"), "playerDistance = = 3");
        System.setProperty("fml.configDir", config.toString());
        Example.load();

        Properties file = new Properties();
        try (InputStream input = Files.newInputStream(config.resolve("luaperformance.properties"))) {
            file.load(input);
        }
        assertEquals("64", file.getProperty("beaconBeamDistance"));
        // The malformed JSON leaves gnetumHudFps at 30 and the malformed TOML leaves
        // playerDistance at 64, while both values from the readable properties file are carried
        // into the new file and into ExtraSettings and VisualConfig.
        assertEquals("30", file.getProperty("gnetumHudFps"));
        assertEquals("64", file.getProperty("playerDistance"));
        assertEquals(64, ExtraSettings.beaconDistance);
        assertEquals(99, VisualConfig.particleSpawnLimit);
    }
}
