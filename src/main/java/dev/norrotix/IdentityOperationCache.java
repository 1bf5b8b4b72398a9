/*
 * Memoizes results of binary operations, keyed by the identities of both operands and of the
 * operation object. Slots are grouped into buckets of four, and a hash of the three identity hash
 * codes picks the bucket. Get scans that bucket, and put reuses a matching or empty slot before
 * evicting in round-robin order.
 */
package dev.norrotix;

import java.util.Objects;

/**
 * Small set-associative cache for deterministic binary operations whose operands are immutable
 * interned objects. Uses identity comparisons only and never calls equals/hashCode on values.
 */
public final class IdentityOperationCache<V> {
    private final Object[] left, right, operation, values;
    private final int[] replacement;
    private final int mask;

    public IdentityOperationCache(int entries) {
        // With 16 entries there are 4 buckets and mask is 3.
        if (entries < 4 || Integer.bitCount(entries) != 1) throw new IllegalArgumentException("power of two >= 4 required");
        left = new Object[entries]; right = new Object[entries]; operation = new Object[entries]; values = new Object[entries];
        // One write counter per bucket drives round-robin eviction.
        replacement = new int[entries / 4]; mask = replacement.length - 1;
    }

    private int bucket(Object a, Object b, Object op) {
        int h = System.identityHashCode(a);
        h = h * 31 + System.identityHashCode(b);
        h = h * 31 + System.identityHashCode(op);
        // Folds high bits into the low bits, since mask keeps only the low bits.
        h ^= h >>> 16; h *= 0x7feb352d; h ^= h >>> 15;
        return h & mask;
    }

    public V get(Object a, Object b, Object op) {
        int base = bucket(a, b, op) * 4;
        for (int i = base; i < base + 4; i++) {
            // A null value marks an empty slot, which is why put rejects null.
            if (values[i] != null && left[i] == a && right[i] == b && operation[i] == op) return (V) values[i];
        }
        return null;
    }

    public void put(Object a, Object b, Object op, V value) {
        Objects.requireNonNull(value);
        int bucket = bucket(a, b, op); int base = bucket * 4, writeSlot = -1;
        for (int i = base; i < base + 4; i++) {
            // The first empty slot is remembered, but scanning continues so that an existing entry
            // for the same key is overwritten rather than duplicated.
            if (values[i] == null) { if (writeSlot < 0) writeSlot = i; continue; }
            if (left[i] == a && right[i] == b && operation[i] == op) { writeSlot = i; break; }
        }
        // When all four slots hold other keys, the counter's low two bits choose the victim; a
        // count of 5 evicts base+1.
        if (writeSlot < 0) writeSlot = base + (replacement[bucket]++ & 3);
        left[writeSlot] = a; right[writeSlot] = b; operation[writeSlot] = op; values[writeSlot] = value;
    }

    int capacity() { return values.length; }
}
