/*
 * Decides whether each built-in module may run and imports its old configuration. A module is
 * enabled only when its id is known, the separate mod's class file is absent from this class
 * loader, and the check named by verification is both registered and allowed.
 */
package dev.norrotix;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.neoforged.fml.loading.FMLPaths;

import org.slf4j.LoggerFactory;

/** Substitutos internos não sobrepõem o mod original: a presença da classe original desativa o módulo. */
public final class BuiltinModules {
    private static final Map<String, String> ORIGINALS = Map.of(
        "gnetum", "me/decce/gnetum/Gnetum.class",
        "flerovium", "com/moepus/flerovium/Flerovium.class",
        "particle_core", "me/fzzyhmstrs/particle_core/PcConfig.class",
        "fast_event", "zank/mods/fast_event/FastEventMod.class"
    );

    public static String verification(String id) {
        return switch (id) {
            case "gnetum" -> "BuiltinGnetumCore";
            case "flerovium" -> "BuiltinFleroviumCore";
            case "particle_core" -> "BuiltinParticleCore";
            case "fast_event" -> "BuiltinFastEventCore";
            // Unknown ids get the key missing. enabled still returns false for them because
            // ORIGINALS has no path for them.
            default -> "missing";
        };
    }

    public static boolean enabled(String id) {
        String path = ORIGINALS.get(id);
        return path != null
            && BuiltinModules.class.getClassLoader().getResource(path) == null
            && OptionalTargets.hasCheck(verification(id))
            && OptionalTargets.allows(verification(id));
    }

    public static boolean originalPresent(String id) {
        String path = ORIGINALS.get(id);
        return path != null && BuiltinModules.class.getClassLoader().getResource(path) != null;
    }

    /**
     * Copies config/<id>.json to config/luaperformance/<id>.json. An existing target is never
     * overwritten, and the old file is left in place.
     */
    public static void migrate(String id) {
        if (!enabled(id)) return;
        var config = FMLPaths.CONFIGDIR.get();
        Path old = config.resolve(id + ".json");
        Path target = config.resolve("luaperformance").resolve(id + ".json");
        try {
            Files.createDirectories(target.getParent());
            if (Files.isRegularFile(old) && Files.notExists(target)) Files.copy(old, target);
        } catch (IOException failure) {
            LoggerFactory.getLogger("Lua Performance").warn("Cannot import {} configuration; original preserved", id, failure);
        }
    }
    private BuiltinModules() {}
}
