/*
 * Caches one key-value pair with the time it was put; get answers only for an equal key within the
 * lifetime the caller passes.
 */
package dev.norrotix;

import java.util.Objects;

/** Single-entry value that expires after a given lifetime. */
public final class ExpiringValue<K, V> {
    private K key;
    private V value;
    private long time;
    private boolean valid;

    public V get(K requested, long now, long lifetime) {
        if (!valid) return null;
        long elapsed = now - time;
        // Put at 100 with lifetime 50: get at 149 hits and at 150 clears, and a now earlier than
        // 100 also clears.
        if (elapsed < 0 || elapsed >= lifetime) {
            clear();
            return null;
        }
        // A different key misses but leaves the entry in place.
        return Objects.equals(key, requested) ? value : null;
    }

    public void put(K key, V value, long now) {
        this.key = key;
        this.value = value;
        this.time = now;
        this.valid = true;
    }

    public void clear() {
        key = null;
        value = null;
        valid = false;
    }
}
