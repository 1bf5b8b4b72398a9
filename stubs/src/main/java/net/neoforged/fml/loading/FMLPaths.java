// Stand-in for NeoForge's FMLPaths. The config folder is a setting of the run: -Dfml.configDir (default ./config).
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        Path folder = Path.of(System.getProperty("fml.configDir", "config")).toAbsolutePath();
        try {
            return Files.createDirectories(folder);
        } catch (IOException failure) {
            throw new UncheckedIOException(failure);
        }
    }
}
