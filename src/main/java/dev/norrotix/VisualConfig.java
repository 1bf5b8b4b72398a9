/*
 * Holds the client's culling settings for players, block entities, machines and particles as
 * static volatile fields that render code reads. defaults fills in the catalog's initial value for
 * each key in KEYS that is absent, and migrate copies the same keys from an older TOML file
 * without overwriting. apply then parses, clamps and squares the values. With master off, every
 * on/off switch becomes false and every id set becomes empty, but distances and counts are still
 * parsed. hideBlock passes a block's registry id, together with the machine switches and hidden
 * set, to MachineVisibility.
 */
package dev.norrotix;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

/** Settings for distant players, block entities, machines and particles. */
public final class VisualConfig {
    /**
     * defaults and migrate act only on keys in this list.
     */
    private static final List<String> KEYS = List.of("hidePlayers", "playerDistance", "hideArmor",
            "armorDistance", "blockEntityCulling", "blockEntityDistance", "blockEntityBudget",
            "hideMekanismBlocks", "hideCreateBlocks", "hideFlywheel", "hiddenBlocks",
            "particleDistanceLimit", "particleDistance", "particlePercent", "particleSpawnLimit",
            "hideSmoke", "hideExplosions", "hiddenParticles");
    public static volatile boolean active;
    public static volatile boolean hidePlayers;
    public static volatile boolean cullBlocks;
    public static volatile boolean particleDistance;
    public static volatile boolean hideSmoke;
    public static volatile boolean hideExplosions;
    /**
     * Distances are stored squared so that callers can compare them with squared distances without
     * taking a root; these starting values equal apply's fallbacks of 64, 16 and 10 blocks.
     */
    public static volatile double playerDistanceSq = 64.0D * 64.0D;
    public static volatile double blockDistanceSq = 16.0D * 16.0D;
    public static volatile double particleDistanceSq = 10.0D * 10.0D;
    public static volatile int blockBudget;
    public static volatile int particlePercent = 100;
    public static volatile int particleSpawnLimit = 176;
    public static int rendered;
    /**
     * apply replaces this with a new unmodifiable set rather than changing it in place.
     */
    public static volatile Set<String> hiddenParticles = Set.of();
    /**
     * These are read only by hideBlock.
     */
    private static volatile boolean hideMekanismBlocks;
    private static volatile boolean hideCreateBlocks;
    private static volatile Set<String> hiddenBlocks = Set.of();

    private VisualConfig() {}

    public static void defaults(Properties p) {
        for (SettingsCatalog.Option option : SettingsCatalog.ALL) {
            // putIfAbsent keeps any value already loaded or migrated.
            if (KEYS.contains(option.key())) p.putIfAbsent(option.key(), option.initial());
        }
    }

    /**
     * Missing or non-boolean text parses as false, so a switch is on only when master is true and
     * the text is "true", ignoring case.
     */
    public static void apply(Properties p, boolean master) {
        active = master;
        hidePlayers = master && Boolean.parseBoolean(p.getProperty("hidePlayers"));
        // A playerDistance of "300" clamps to 256 and stores 65536.0, while "abc" or a missing key
        // falls back to 64 and stores 4096.0.
        playerDistanceSq = square(number(p, "playerDistance", 64, 0, 256));
        cullBlocks = master && Boolean.parseBoolean(p.getProperty("blockEntityCulling"));
        blockDistanceSq = square(number(p, "blockEntityDistance", 16, 0, 256));
        // The block-entity budget stays within 0..4096 and falls back to 0.
        blockBudget = number(p, "blockEntityBudget", 0, 0, 4096);
        hideMekanismBlocks = master && Boolean.parseBoolean(p.getProperty("hideMekanismBlocks"));
        hideCreateBlocks = master && Boolean.parseBoolean(p.getProperty("hideCreateBlocks"));
        hiddenBlocks = master ? ids(p.getProperty("hiddenBlocks")) : Set.of();
        particleDistance = master && Boolean.parseBoolean(p.getProperty("particleDistanceLimit"));
        particleDistanceSq = square(number(p, "particleDistance", 10, 0, 256));
        // The particle percentage stays within 0..100 and falls back to 100.
        particlePercent = number(p, "particlePercent", 100, 0, 100);
        particleSpawnLimit = number(p, "particleSpawnLimit", 176, 0, 16384);
        hideSmoke = master && Boolean.parseBoolean(p.getProperty("hideSmoke"));
        hideExplosions = master && Boolean.parseBoolean(p.getProperty("hideExplosions"));
        hiddenParticles = master ? ids(p.getProperty("hiddenParticles")) : Set.of();
    }

    /**
     * Null, blank, non-numeric or out-of-int-range text throws NumberFormatException and gives the
     * fallback, which is returned without clamping. Otherwise the number is clamped to min..max,
     * and min must not exceed max or Math.clamp throws.
     */
    public static int number(Properties p, String key, int fallback, int min, int max) {
        try {
            return Math.clamp(Integer.parseInt(p.getProperty(key)), min, max);
        } catch (NumberFormatException invalid) {
            return fallback;
        }
    }

    public static boolean hideBlock(BlockState state) {
        // The block's registry id supplies the namespace and path that the machine rule checks.
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        return MachineVisibility.hide(id.getNamespace(), id.getPath(), state.hasBlockEntity(),
                hideMekanismBlocks, hideCreateBlocks, hiddenBlocks);
    }

    /** Carries the older Performance mod's values over; keys already present win. */
    public static void migrate(Properties p, Path performanceClientToml) throws IOException {
        // When no regular file exists at the path, nothing is read and p is unchanged.
        if (!Files.isRegularFile(performanceClientToml)) return;
        UnmodifiableConfig config;
        try {
            config = new TomlParser().parse(Files.readString(performanceClientToml));
        } catch (ParsingException broken) {
            // Parse errors are rethrown as IOException naming the file, so callers deal with one
            // exception type.
            throw new IOException("Invalid " + performanceClientToml.getFileName(), broken);
        }
        for (String key : KEYS) {
            Object value = config.get(key);
            // A TOML array becomes one comma-joined string, the form that ids splits later:
            // ["a:b", "c:d"] becomes "a:b,c:d".
            if (value instanceof List<?> items) {
                p.putIfAbsent(key, items.stream().map(Object::toString).collect(Collectors.joining(",")));
            } else if (value != null) {
                // Any other value is stored through toString, so true becomes "true" and 48
                // becomes "48".
                p.putIfAbsent(key, value.toString());
            }
        }
    }

    private static double square(int distance) {
        // The distance is widened to double before multiplying: 256 gives 65536.0.
        return (double) distance * distance;
    }

    private static Set<String> ids(String text) {
        // Splits on any run of commas and whitespace and drops the empty piece that a leading
        // separator leaves, so " a:b, c:d a:b" gives {a:b, c:d}; null gives an empty set.
        return text == null ? Set.of() : Arrays.stream(text.split("[,\\s]+"))
                .filter(id -> !id.isEmpty()).collect(Collectors.toUnmodifiableSet());
    }
}
