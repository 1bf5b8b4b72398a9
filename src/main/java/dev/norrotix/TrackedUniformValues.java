/*
 * Remembers the last float array stored for each shader program and uniform location and copies it
 * back into a buffer on request. Both directions use absolute buffer indices, so buffer positions
 * are left unchanged. The map is bounded by clearing it entirely when a new entry would exceed the
 * limit. Entries can be dropped singly, per program or all at once.
 */
package dev.norrotix;

public final class TrackedUniformValues {
    public static final TrackedUniformValues GLOBAL = new TrackedUniformValues(4096);
    private final it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap<float[]> values =
            new it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap<>();
    private final int maximum;

    public TrackedUniformValues(int maximum) {
        this.maximum = Math.max(1, maximum);
    }

    // Program id in the high 32 bits, uniform location in the low 32 bits.
    private static long key(int program, int location) {
        // The mask keeps a location from sign-extending into the program bits; program 3 with
        // location 5 gives 0x0000000300000005.
        return ((long) program << 32) | (location & 0xFFFF_FFFFL);
    }

    public boolean copyTo(int program, int location, java.nio.FloatBuffer destination, int count) {
        if (program < 0 || location < 0) return false;
        float[] stored = values.get(key(program, location));
        // A length mismatch counts as a miss, and the destination is left untouched.
        if (stored == null || stored.length != count) return false;
        for (int i = 0; i < count; i++) destination.put(i, stored[i]);
        return true;
    }

    public void remember(int program, int location, java.nio.FloatBuffer source, int count) {
        if (program < 0 || location < 0) return;
        if (count != 4 && count != 9 && count != 16) {
            throw new IllegalArgumentException("Unsupported AW uniform size");
        }
        long key = key(program, location);
        float[] stored = values.get(key);
        if (stored == null || stored.length != count) {
            // Reaching the limit drops every entry, not just one; updating an existing key with a
            // matching length never clears.
            if (values.size() >= maximum) values.clear();
            stored = new float[count];
            values.put(key, stored);
        }
        for (int i = 0; i < count; i++) stored[i] = source.get(i);
    }

    public void invalidate(int program, int location) { values.remove(key(program, location)); }
    public void invalidateProgram(int program) { values.keySet().removeIf(k -> (int) (k >>> 32) == program); }
    public void clear() { values.clear(); }
    public int size() { return values.size(); }

    private static final java.util.Set<String> MATRICES4 = java.util.Set.of(
            "aw_ModelViewMatrix", "aw_OverlayTextureMatrix",
            "aw_LightmapTextureMatrix", "aw_TextureMatrix");

    public static boolean matrixOwned(String name, int count) {
        return count == 9 ? "aw_NormalMatrix".equals(name)
                : count == 16 && MATRICES4.contains(name);
    }
}
