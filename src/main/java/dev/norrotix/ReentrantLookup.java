/*
 * Memoizes boolean results per key in a caller-supplied concurrent map. A per-thread set of keys
 * being computed catches re-entry: when a calculation asks for its own key again on the same
 * thread, the fallback answers instead of recursing.
 */
package dev.norrotix;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Supplier;

public final class ReentrantLookup<K> {
    private final ThreadLocal<Set<K>> pending =
        ThreadLocal.withInitial(() -> Collections.newSetFromMap(new IdentityHashMap<>()));

    public boolean resolve(
        final ConcurrentMap<K, Boolean> map,
        final K key,
        final Supplier<Boolean> calculation,
        final Supplier<Boolean> fallback
    ) {
        Boolean cached = map.get(key);
        if (cached != null) return cached;

        Set<K> active = this.pending.get();
        // The set compares keys by identity, so an equal but distinct key object is not caught as
        // re-entry.
        if (!active.add(key)) return fallback.get();

        try {
            boolean result = calculation.get();
            // Another thread may store a result first; its value is returned so all callers agree
            // on one answer.
            Boolean winner = map.putIfAbsent(key, result);
            return winner == null ? result : winner;
        } finally {
            active.remove(key);
            // The thread-local is dropped once the outermost lookup finishes, so idle threads hold
            // no set.
            if (active.isEmpty()) this.pending.remove();
        }
    }
}
