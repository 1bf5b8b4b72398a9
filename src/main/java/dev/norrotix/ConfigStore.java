/*
 * Saves Properties in two steps: it stores them into a sibling file named like the target with
 * .tmp appended, then moves that file over the target. If storing throws, the move is skipped, so
 * the previous file is left as it was.
 */
package dev.norrotix;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

/** Writes a settings file through a temporary sibling, replacing the previous one. */
public final class ConfigStore {
    private ConfigStore() {}

    public static void write(Path file, Properties values) throws IOException {
        Path temporary = file.resolveSibling(file.getFileName() + ".tmp");
        try (OutputStream output = Files.newOutputStream(temporary)) {
            values.store(output, "Lua Performance");
        }
        Files.move(temporary, file, StandardCopyOption.REPLACE_EXISTING);
    }
}
