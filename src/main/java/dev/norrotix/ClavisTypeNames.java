/*
 * Keeps two 256-entry caches, one from type-name text to its ResourceLocation and one the reverse,
 * filled by save and saveText and read by find and text.
 */
package dev.norrotix;

import net.minecraft.resources.ResourceLocation;

/** Bounded caches between type name text and ResourceLocation. */
public final class ClavisTypeNames {
    private static final BoundedCache<String, ResourceLocation> PARSED = new BoundedCache<>(256);
    private static final BoundedCache<ResourceLocation, String> TEXT = new BoundedCache<>(256);

    public static ResourceLocation find(String text) {
        // Null text and text over 256 characters read as a miss without a lookup, matching the
        // limit that save enforces.
        return text == null || text.length() > 256 ? null : PARSED.get(text);
    }

    public static void save(String text, ResourceLocation id) {
        if (text != null && text.length() <= 256 && id != null) PARSED.put(text, id);
    }

    public static String text(ResourceLocation id) {
        return TEXT.get(id);
    }

    public static void saveText(ResourceLocation id, String text) {
        // Null arguments and text over 256 characters are skipped, so nothing is stored for them.
        if (id != null && text != null && text.length() <= 256) TEXT.put(id, text);
    }

    public static void clear() {
        PARSED.clear();
        TEXT.clear();
    }

    static int parsedSize() {
        return PARSED.size();
    }

    private ClavisTypeNames() {}
}
