/*
 * A fixed-size least-recently-used cache keyed by six doubles, kept in parallel primitive arrays
 * so keys are never boxed. Entries live in numbered slots from 0 to capacity-1. An open-addressing
 * table with linear probing maps hashes to slot numbers, and a doubly linked list through previous
 * and next orders slots from most recently used (head) to least recently used (tail). get and put
 * move a hit to the head, and put on a full cache evicts the tail.
 */
package dev.norrotix;

import java.util.Objects;

public final class PrimitiveBoxCache<V> {
    private final long[] keys;
    private final Object[] values;
    private final int[] table, previous, next, hashes;
    private final int mask;
    /**
     * head and tail are -1 while empty; size counts slots handed out and never shrinks.
     */
    private int size, head = -1, tail = -1;

    public PrimitiveBoxCache(int capacity) {
        // Capacity must be a power of two from 4 to 2^20. The table gets twice as many cells, so
        // at most half are ever filled and probing always reaches an empty cell.
        if (capacity < 4 || capacity > 1_048_576 || Integer.bitCount(capacity) != 1)
            throw new IllegalArgumentException();
        keys = new long[capacity * 6];
        values = new Object[capacity];
        previous = new int[capacity];
        next = new int[capacity];
        hashes = new int[capacity];
        // Cells hold slot number plus one, so 0 marks an empty cell.
        table = new int[capacity * 2];
        mask = table.length - 1;
    }

    private int hash(long a, long b, long c, long d, long e, long f) {
        long h = a * 31L + b;
        h = h * 31L + c;
        h = h * 31L + d;
        h = h * 31L + e;
        h = h * 31L + f;
        h ^= h >>> 33;
        h *= 0xFF51AFD7ED558CCDL;
        h ^= h >>> 33;
        return (int) h;
    }

    private boolean equals(int i, long a, long b, long c, long d, long e, long f) {
        int k = i * 6;
        return keys[k] == a && keys[k + 1] == b && keys[k + 2] == c
                && keys[k + 3] == d && keys[k + 4] == e && keys[k + 5] == f;
    }

    /**
     * Returns the cell holding the key, or the first empty cell where the key would be inserted.
     */
    private int slot(int hash, long a, long b, long c, long d, long e, long f) {
        int slot = hash & mask;
        while (table[slot] != 0) {
            int i = table[slot] - 1;
            if (hashes[i] == hash && equals(i, a, b, c, d, e, f)) break;
            slot = slot + 1 & mask;
        }
        return slot;
    }

    private void unlink(int i) {
        int p = previous[i], n = next[i];
        if (p < 0) head = n; else next[p] = n;
        if (n < 0) tail = p; else previous[n] = p;
    }

    private void first(int i) {
        previous[i] = -1;
        next[i] = head;
        if (head < 0) tail = i; else previous[head] = i;
        head = i;
    }

    private void touch(int i) {
        if (head != i) {
            unlink(i);
            first(i);
        }
    }

    /**
     * Backward-shift deletion: after the entry's cell is emptied, later entries in the same probe
     * run move back when the hole lies between their home cell and their current cell, so lookups
     * never stop early at a gap. For example, with mask 7, hole 3 and an entry at 5 with home 2,
     * (3-2)&7=1 is less than (5-2)&7=3, so the entry moves to 3.
     */
    private void removeIndex(int index) {
        int hole = hashes[index] & mask;
        while (table[hole] != index + 1) hole = hole + 1 & mask;
        int scan = hole + 1 & mask;
        while (table[scan] != 0) {
            int home = hashes[table[scan] - 1] & mask;
            if ((hole - home & mask) < (scan - home & mask)) {
                table[hole] = table[scan];
                hole = scan;
            }
            scan = scan + 1 & mask;
        }
        table[hole] = 0;
    }

    @SuppressWarnings("unchecked")
    public V get(double a, double b, double c, double d, double e, double f) {
        long aa, bb, cc, dd, ee, ff;
        // doubleToLongBits makes all NaN keys equal and keeps 0.0 and -0.0 distinct.
        aa = Double.doubleToLongBits(a);
        bb = Double.doubleToLongBits(b);
        cc = Double.doubleToLongBits(c);
        dd = Double.doubleToLongBits(d);
        ee = Double.doubleToLongBits(e);
        ff = Double.doubleToLongBits(f);
        int hash = hash(aa, bb, cc, dd, ee, ff);
        int slot = slot(hash, aa, bb, cc, dd, ee, ff);
        int i = table[slot] - 1;
        if (i < 0) return null;
        touch(i);
        return (V) values[i];
    }

    public void put(double a, double b, double c, double d, double e, double f, V value) {
        Objects.requireNonNull(value);
        long aa, bb, cc, dd, ee, ff;
        aa = Double.doubleToLongBits(a);
        bb = Double.doubleToLongBits(b);
        cc = Double.doubleToLongBits(c);
        dd = Double.doubleToLongBits(d);
        ee = Double.doubleToLongBits(e);
        ff = Double.doubleToLongBits(f);
        int hash = hash(aa, bb, cc, dd, ee, ff);
        int slot = slot(hash, aa, bb, cc, dd, ee, ff);
        int i = table[slot] - 1;
        if (i >= 0) {
            values[i] = value;
            touch(i);
            return;
        }
        if (size < values.length) {
            i = size++;
        } else {
            // Reuses the least recently used slot. The probe is redone because removeIndex may
            // have shifted cells, including the one found above.
            i = tail;
            unlink(i);
            removeIndex(i);
            slot = slot(hash, aa, bb, cc, dd, ee, ff);
        }
        int k = i * 6;
        keys[k] = aa; keys[k + 1] = bb; keys[k + 2] = cc;
        keys[k + 3] = dd; keys[k + 4] = ee; keys[k + 5] = ff;
        hashes[i] = hash;
        values[i] = value;
        table[slot] = i + 1;
        first(i);
    }
}
