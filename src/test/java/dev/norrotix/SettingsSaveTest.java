/*
 * Checks that PlayerSettings.save writes luaperformance.properties in the config folder and
 * applies the values at once, as seen through BeaconRenderer's view distance. It also checks that
 * turning the master switch off clears every public static boolean flag on the four settings
 * classes. The config folder is a static temporary directory exported as fml.configDir before
 * Example.load runs.
 */
package dev.norrotix;

import static dev.norrotix.PlayerSettings.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.minecraft.client.renderer.blockentity.BeaconRenderer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.example.Example;

class SettingsSaveTest {
    @TempDir
    static Path config;

    @BeforeAll
    static void start() {
        System.setProperty("fml.configDir", config.toString());
        Example.load();
    }

    @Test
    void savedBeaconLimitReachesTheGameAndIsClamped() throws IOException {
        save("enabled", "true", "beaconBeamLimit", "true", "beaconBeamDistance", "40");
        // A fresh renderer already reports the saved 40.
        assertEquals(40, new BeaconRenderer().getViewDistance());
        Properties file = new Properties();
        try (InputStream input = Files.newInputStream(config.resolve("luaperformance.properties"))) {
            file.load(input);
        }
        assertEquals("40", file.getProperty("beaconBeamDistance"));
        // Saving one key keeps the others, so beaconBeamLimit stays true from the earlier call,
        // and 5 is raised to the minimum of 16.
        save("beaconBeamDistance", "5");
        assertEquals(16, new BeaconRenderer().getViewDistance());
        save("beaconBeamLimit", "false");
        // With the limit off, the distance is 256.
        assertEquals(256, new BeaconRenderer().getViewDistance());
    }

    @Test
    void masterSwitchTurnsEveryPatchFlagOff() throws IOException, IllegalAccessException {
        save("enabled", "false", "beaconBeamLimit", "true", "hidePlayers", "true", "awUniformMirror", "true");
        for (Class<?> settings : new Class<?>[] {NorroTix.class, ExtraSettings.class, BuiltinSettings.class, VisualConfig.class}) {
            // getFields returns only public fields, so this covers public static booleans,
            // inherited ones included.
            for (Field field : settings.getFields()) {
                if (field.getType() == boolean.class && Modifier.isStatic(field.getModifiers())) {
                    assertFalse(field.getBoolean(null), settings.getSimpleName() + "." + field.getName());
                }
            }
        }
        // The beacon limit is off too, even though beaconBeamLimit was saved as true.
        assertEquals(256, new BeaconRenderer().getViewDistance());
    }
}
