/*
 * Tests the settings rules of VisualConfig (clamped numbers, id lists split from text, block
 * hiding gated by a master switch, and import of older TOML settings), along with choosing which
 * settings file to read, bounded retry backoff, and replacing an exported profile. Each test gets
 * a fresh temporary folder, and the Properties under test are built in memory by settings.
 */
package dev.norrotix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsRulesTest {
    @TempDir
    Path folder;

    private static Properties settings(String... pairs) {
        Properties p = new Properties();
        // Reads alternating key and value arguments; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < pairs.length; i += 2) p.setProperty(pairs[i], pairs[i + 1]);
        return p;
    }

    @Test
    void numbersFallBackWhenMissingOrInvalidAndAreClamped() {
        Properties p = settings("text", "abc", "high", "50", "low", "-3", "inside", "4");
        // A missing key and an unparsable value both give the default 7; values outside 1 to 10
        // are clamped to the nearer bound.
        assertEquals(7, VisualConfig.number(p, "missing", 7, 1, 10));
        assertEquals(7, VisualConfig.number(p, "text", 7, 1, 10));
        assertEquals(10, VisualConfig.number(p, "high", 7, 1, 10));
        assertEquals(1, VisualConfig.number(p, "low", 7, 1, 10));
        assertEquals(4, VisualConfig.number(p, "inside", 7, 1, 10));
    }

    @Test
    void hiddenIdsSplitOnCommasAndSpacesAndNeedTheMasterSwitch() {
        Block shaft = Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.parse("create:shaft"), new Block());
        // A local block type that also implements EntityBlock.
        class Machine extends Block implements EntityBlock {
        }
        Block cogwheel = Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.parse("create:cogwheel"), new Machine());
        Block casing = Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.parse("create:casing"), new Block());
        // Ids may be separated by a comma, by spaces or by both; the extra spaces yield no empty
        // entries.
        Properties p = settings("hiddenParticles", "minecraft:smoke, minecraft:flame  minecraft:heart",
                "hiddenBlocks", "create:shaft", "hideCreateBlocks", "true");
        // The second argument is the master switch; with it on, the lists and flags apply.
        VisualConfig.apply(p, true);
        assertEquals(Set.of("minecraft:smoke", "minecraft:flame", "minecraft:heart"), VisualConfig.hiddenParticles);
        assertTrue(VisualConfig.hideBlock(shaft.defaultBlockState()));
        // cogwheel is not listed but is hidden through hideCreateBlocks, while casing, also in the
        // create namespace but not an EntityBlock, stays visible.
        assertTrue(VisualConfig.hideBlock(cogwheel.defaultBlockState()));
        assertFalse(VisualConfig.hideBlock(casing.defaultBlockState()));
        // With the master switch off, the same settings hide nothing and active is false.
        VisualConfig.apply(p, false);
        assertFalse(VisualConfig.active);
        assertFalse(VisualConfig.hideBlock(shaft.defaultBlockState()));
        assertFalse(VisualConfig.hideBlock(cogwheel.defaultBlockState()));
    }

    @Test
    void olderPerformanceSettingsNeverOverwriteAndBrokenOnesFail() throws IOException {
        Path toml = folder.resolve("performance-client.toml");
        Properties p = settings("playerDistance", "10");
        // A missing TOML file leaves the settings unchanged.
        VisualConfig.migrate(p, toml);
        assertEquals(1, p.size());
        Files.writeString(toml, "playerDistance = 32\nhideSmoke = true\nunrelated = 1\n");
        VisualConfig.migrate(p, toml);
        // playerDistance keeps its existing 10 rather than the TOML's 32, hideSmoke is copied, and
        // the unknown key is ignored.
        assertEquals(settings("playerDistance", "10", "hideSmoke", "true"), p);
        Files.writeString(toml, "hideSmoke = = true");
        // A malformed line makes the import fail with IOException instead of being skipped.
        assertThrows(IOException.class, () -> VisualConfig.migrate(p, toml));
    }

    @Test
    void newestSettingsFileNameWins() throws IOException {
        // With no file present, renderlagpatch.properties is the path returned.
        assertEquals(folder.resolve("renderlagpatch.properties"), ConfigMigration.source(folder));
        Files.writeString(folder.resolve("renderlagpatch.properties"), "");
        Files.writeString(folder.resolve("norrotix.properties"), "");
        assertEquals(folder.resolve("norrotix.properties"), ConfigMigration.source(folder));
        Files.writeString(folder.resolve("luaperformance.properties"), "");
        // The order is luaperformance over norrotix over renderlagpatch.
        assertEquals(folder.resolve("luaperformance.properties"), ConfigMigration.source(folder));
    }

    @Test
    void retryBackoffForgetsItsOldestUrlPastItsLimit() {
        // Holds at most two URLs; the clock is fixed at 0, so no 60-unit block expires during the
        // test.
        HttpRetryBackoff backoff = new HttpRetryBackoff(2, () -> 0L);
        for (String url : new String[] {"a", "b", "c"}) {
            backoff.failed(url, new IOException("Unexpected HTTP status: 404 for " + url), 60);
        }
        // The third failure pushed out a, the oldest, so a is no longer blocked.
        assertFalse(backoff.blocked("a"));
        assertTrue(backoff.blocked("b"));
        assertTrue(backoff.blocked("c"));
        assertEquals(2, backoff.size());
    }

    @Test
    void replacingAnExportedProfileOverwritesIt() throws IOException {
        Path profile = folder.resolve("perfil.properties");
        Files.writeString(profile, "old=1\n");
        ProfileExchange.replaceFile(profile, settings("beaconBeamDistance", "40"));
        Properties written = new Properties();
        try (var input = Files.newInputStream(profile)) {
            written.load(input);
        }
        assertEquals("40", written.getProperty("beaconBeamDistance"));
        assertFalse(written.containsKey("old"));
        // The write leaves no temporary file next to the profile.
        assertFalse(Files.exists(folder.resolve("perfil.properties.tmp")));
    }
}
