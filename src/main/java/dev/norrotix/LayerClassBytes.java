/*
 * Reads a named resource from the first module in a layer whose name starts with the given prefix
 * and that contains the resource, returning its bytes, or null when no module has it.
 */
package dev.norrotix;

import java.io.IOException;
import java.io.InputStream;
import java.lang.module.ModuleReader;
import java.lang.module.ResolvedModule;
import java.util.Optional;

public final class LayerClassBytes {
    public static byte[] read(ModuleLayer layer, String modulePrefix, String resourceName) {
        // A null layer returns null rather than throwing.
        if (layer == null) return null;
        for (ResolvedModule module : layer.configuration().modules()) {
            if (!module.name().startsWith(modulePrefix)) continue;
            // Each matching module is opened in turn; a missing resource or an IOException moves
            // on to the next module.
            try (ModuleReader reader = module.reference().open()) {
                Optional<InputStream> resource = reader.open(resourceName);
                if (resource.isEmpty()) continue;
                try (InputStream in = resource.get()) { return in.readAllBytes(); }
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    private LayerClassBytes() {}
}
