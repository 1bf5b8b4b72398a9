/*
 * Checks a configuration value for one of four known options: two comma-separated name lists, a
 * JSON map of resource ids to chances, and a JSON document of sectioned element settings. It
 * returns true for a valid value, false for an unknown option name, and converts every runtime
 * failure, including JSON parse and type errors, into an IOException naming the option.
 */
package dev.norrotix;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

/** Validates module profile values. */
public final class ModuleProfileValues {
    public static boolean validate(String option, String value) throws IOException {
        try {
            // Each comma item, with optional spaces around commas, must exactly match a
            // case-sensitive name from that option's own set.
            if (option.equals("pcPotions") || option.equals("pcDisabledOptimizations")) {
                // Length caps bound the work on oversized input; exceeding one is reported as
                // invalid like any other reject.
                if (value.length() > 4096) throw new IllegalArgumentException();
                Set<String> known = option.equals("pcPotions")
                        ? Set.of("NONE", "ALL", "SELF", "OTHER_PLAYER", "MOBS")
                        : Set.of("NONE", "ROTATION", "VERTEX", "LIGHTMAP", "MOVE",
                        "TYPE", "POTION", "DECREASE", "COUNT", "ASYNC", "RENDER_DISTANCE");
                // An empty value yields one empty item and a doubled comma yields an empty middle
                // item, both rejected.
                for (String item : value.split("\\s*,\\s*"))
                    if (!known.contains(item)) throw new IllegalArgumentException();
                // For potions NONE and ALL must stand alone: "SELF, MOBS" passes while "ALL, MOBS"
                // fails; the test is a substring check on the whole value.
                if (option.equals("pcPotions") && value.contains(",")
                        && (value.contains("NONE") || value.contains("ALL")))
                    throw new IllegalArgumentException();
                return true;
            }
            if (option.equals("pcTypeChances")) {
                if (value.length() > 4096) throw new IllegalArgumentException();
                // The value must be a JSON object keyed by lowercase namespace:path ids, e.g.
                // minecraft:zombie; the path part may also contain slashes.
                for (Map.Entry<String, JsonElement> entry
                        : JsonParser.parseString(value).getAsJsonObject().entrySet()) {
                    if (!entry.getKey().matches("[a-z0-9_.-]+:[a-z0-9_./-]+"))
                        throw new IllegalArgumentException();
                    // A chance must lie in 0 to 1 inclusive, so 0.25 passes and 1.5 fails.
                    double chance = entry.getValue().getAsDouble();
                    if (!Double.isFinite(chance) || chance < 0 || chance > 1)
                        throw new IllegalArgumentException();
                }
                return true;
            }
            // Unknown option names are not handled here and return false rather than an error.
            if (!option.equals("gnetumGroups")) return false;
            if (value.length() > 32768) throw new IllegalArgumentException();
            JsonObject root = JsonParser.parseString(value).getAsJsonObject();
            Set<String> sections = Set.of("mapVanillaElements", "mapModdedElementsPre",
                    "mapModdedElementsPost");
            // Only the three named sections may appear at top level, each optional, and each must
            // map names of at most 256 chars to setting objects.
            for (Map.Entry<String, JsonElement> section : root.entrySet()) {
                if (!sections.contains(section.getKey())) throw new IllegalArgumentException();
                for (Map.Entry<String, JsonElement> row
                        : section.getValue().getAsJsonObject().entrySet()) {
                    if (row.getKey().length() > 256) throw new IllegalArgumentException();
                    JsonObject setting = row.getValue().getAsJsonObject();
                    // pass must be a whole number from 1 to 10; 2.5 truncates to 2, but its double
                    // form differs, so it fails.
                    int pass = setting.get("pass").getAsInt();
                    if (pass < 1 || pass > 10 || setting.get("pass").getAsDouble() != pass)
                        throw new IllegalArgumentException();
                    // enabled must be an object whose value is exactly AUTO, ON or OFF; a missing
                    // field throws and is reported as invalid.
                    if (!Set.of("AUTO", "ON", "OFF").contains(
                            setting.getAsJsonObject("enabled").get("value").getAsString()))
                        throw new IllegalArgumentException();
                }
            }
            return true;
        } catch (RuntimeException invalid) {
            throw new IOException("Configuração de módulo inválida: " + option, invalid);
        }
    }

    private ModuleProfileValues() {
    }
}
