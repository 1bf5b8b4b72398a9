/*
 * Caches display names by species key, up to the bound given to the cache, with a revision counter
 * that clear() advances. A caller reads revision() before building a name and passes that value to
 * save(), so a name computed before a clear is dropped.
 */
package dev.norrotix;

/** Bounded cache of display names; saves from an outdated revision are ignored. */
public final class CobbledexNames {
    private static final BoundedCache<String, String> VALUES = new BoundedCache<>(4_096);
    private static long revision;

    public static synchronized long revision() { return revision; }
    public static synchronized String find(String speciesKey) {
        // Keys over 256 characters, and null keys, are never stored, so lookups for them return
        // null without consulting the cache.
        return speciesKey != null && speciesKey.length() <= 256 ? VALUES.get(speciesKey) : null;
    }
    public static synchronized void save(String speciesKey, String name, long expectedRevision) {
        // The write is ignored when the revision has changed since the caller read it. For
        // example, a caller reads 3, clear() runs and the revision becomes 4, so save(key, name,
        // 3) does nothing.
        if (revision != expectedRevision || speciesKey == null || speciesKey.length() > 256 || name == null) return;
        VALUES.put(speciesKey, name);
    }
    public static synchronized void clear() { revision++; VALUES.clear(); }
    static int size() { return VALUES.size(); }

    private CobbledexNames() {}
}
