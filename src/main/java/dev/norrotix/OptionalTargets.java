/*
 * Decides from a bundled JSON manifest whether a named patch may apply, by comparing SHA-256
 * digests of listed class resources with allowed values. The manifest is read once when the class
 * loads. allows caches each class digest and each patch verdict, so every class is hashed at most
 * once, and matches offers the same rule over a caller-supplied byte source without caching.
 */
package dev.norrotix;

import com.google.gson.JsonParser;

import cpw.mods.modlauncher.Launcher;
import cpw.mods.modlauncher.api.IModuleLayerManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.slf4j.LoggerFactory;

/** Hash-gated optional compatibility: foreign APIs must exist and match exact verified bytes. */
public final class OptionalTargets {
    /**
     * Patch name maps to class resource path, which maps to the lowercase hex digests accepted for
     * that path. All levels are immutable copies.
     */
    private static final Map<String, Map<String, List<String>>> TARGETS = load();
    /**
     * Shared by all patches, so a class listed under several patches is hashed once. An unreadable
     * class is stored as "missing".
     */
    private static final Map<String, String> HASHES = new ConcurrentHashMap<>();
    /**
     * Holds each patch's verdict, including false, so rejections are logged only once.
     */
    private static final Map<String, Boolean> RESULTS = new ConcurrentHashMap<>();

    /**
     * Expects a JSON object of patches, each an object mapping paths to arrays of strings. An
     * absent resource, an I/O error or a malformed shape all produce an empty map, and an empty
     * map makes allows reject every patch.
     */
    private static Map<String, Map<String, List<String>>> load() {
        try (InputStream in = OptionalTargets.class
                .getResourceAsStream("/lua-optional-targets.json")) {
            if (in == null) return Map.of();
            Map<String, Map<String, List<String>>> result = new HashMap<>();
            var root = JsonParser.parseReader(new InputStreamReader(in,
                    StandardCharsets.UTF_8)).getAsJsonObject();
            for (var p : root.entrySet()) {
                Map<String, List<String>> checks = new HashMap<>();
                for (var c : p.getValue().getAsJsonObject().entrySet()) {
                    List<String> hashes = new ArrayList<>();
                    for (var h : c.getValue().getAsJsonArray()) hashes.add(h.getAsString());
                    checks.put(c.getKey(), List.copyOf(hashes));
                }
                result.put(p.getKey(), Map.copyOf(checks));
            }
            return Map.copyOf(result);
        } catch (IOException | RuntimeException failure) {
            LoggerFactory.getLogger("Lua Performance").warn(
                    "Optional compatibility manifest unavailable; patches disabled", failure);
            return Map.of();
        }
    }

    public static boolean hasCheck(String patch) { return TARGETS.containsKey(patch); }

    /**
     * An empty manifest refuses everything, and a patch not listed is allowed. A listed patch with
     * no checks is refused, and otherwise every listed class digest must appear in that class's
     * accepted list.
     */
    public static boolean allows(String patch) {
        if (TARGETS.isEmpty()) return false;
        Map<String, List<String>> checks = TARGETS.get(patch);
        if (checks == null) return true;
        return RESULTS.computeIfAbsent(patch, key -> {
            boolean valid = !checks.isEmpty();
            for (var c : checks.entrySet())
                if (!c.getValue().contains(HASHES.computeIfAbsent(c.getKey(), OptionalTargets::digest))) {
                    valid = false; break;
                }
            if (!valid) LoggerFactory.getLogger("Lua Performance").info(
                    "Optional patch {} skipped: classes missing or binary not verified", key);
            return valid;
        }).booleanValue();
    }

    private static String digest(String path) {
        byte[] bytes = read(path);
        if (bytes == null) return "missing";
        try { return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes)); }
        catch (NoSuchAlgorithmException impossible) { throw new IllegalStateException(impossible); }
    }

    /**
     * Tries the classpath first, and an IOException there returns null with no fallback. Only the
     * HTTPServer path then looks in the plugin module layer, and runtime or linkage errors give
     * null.
     */
    private static byte[] read(String path) {
        try (InputStream in = OptionalTargets.class.getClassLoader().getResourceAsStream(path)) {
            if (in != null) return in.readAllBytes();
        } catch (IOException failure) { return null; }
        if (path.equals("dev/latvian/apps/tinyserver/HTTPServer.class")) {
            try {
                Optional<ModuleLayer> layer = Launcher.INSTANCE.findLayerManager()
                        .flatMap(m -> m.getLayer(IModuleLayerManager.Layer.PLUGIN));
                return LayerClassBytes.read(layer.orElse(null), "tiny.java.server", path);
            } catch (RuntimeException | LinkageError unavailable) { return null; }
        }
        return null;
    }

    /**
     * Same acceptance rule as allows, with bytes from resources and nothing cached. Null bytes for
     * any path, or an empty checks map, give false.
     */
    public static boolean matches(Map<String, List<String>> checks, Function<String, byte[]> resources) {
        try {
            for (var c : checks.entrySet()) {
                byte[] bytes = resources.apply(c.getKey());
                if (bytes == null || !c.getValue().contains(HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
                        .digest(bytes))))
                    return false;
            }
            return !checks.isEmpty();
        } catch (NoSuchAlgorithmException impossible) { throw new IllegalStateException(impossible); }
    }
    private OptionalTargets() {}
}
