/*
 * Finds and loads the settings file, preferring the current name and then two earlier names in a
 * fixed order.
 */
package dev.norrotix;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/** Reads the current config file, falling back to the earlier file names. */
public final class ConfigMigration {
    public static Path source(Path directory) {
        Path current = directory.resolve("luaperformance.properties");
        if (Files.isRegularFile(current)) return current;
        Path previous = directory.resolve("norrotix.properties");
        // When neither of the first two files exists, the oldest name is returned even if that
        // file is absent too. load() handles that case.
        return Files.isRegularFile(previous) ? previous : directory.resolve("renderlagpatch.properties");
    }

    public static void load(Path directory, Properties target) throws IOException {
        Path source = source(directory);
        // A missing file leaves the target properties unchanged, so callers keep whatever defaults
        // they had already put in it.
        if (Files.isRegularFile(source)) {
            try (InputStream input = Files.newInputStream(source)) { target.load(input); }
        }
    }
}
