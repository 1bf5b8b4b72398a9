package dev.norrotix;

import java.util.LinkedHashMap;
import java.util.Map;

/** Thread-safe map that drops its oldest entry once it holds more than its limit. */
public class BoundedCache<K, V> {
    private final Map<K, V> values;

    public BoundedCache(int limit) {
        values = new LinkedHashMap<>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > limit;
            }
        };
    }

    public synchronized V get(K key) { return values.get(key); }

    public synchronized void put(K key, V value) { values.put(key, value); }

    public synchronized void clear() { values.clear(); }

    public synchronized int size() { return values.size(); }
}
