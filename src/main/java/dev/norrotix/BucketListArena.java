/*
 * Lends reusable lists one pass at a time. beginPass empties every pooled list and rewinds the
 * cursor, then acquire hands them out in order, so a list stays valid only until the next
 * beginPass or clear.
 */
package dev.norrotix;

import java.util.ArrayList;

/** Cache de ArrayLists temporárias. */
public final class BucketListArena<V> {
    private static final int MAX_BUCKETS = 256;
    private static final int MAX_RETAINED_CAPACITY = 4096;

    private final ArrayList<ArrayList<V>> buckets = new ArrayList<>();
    private int cursor;

    public void beginPass() {
        clear();
        cursor = 0;
    }

    public ArrayList<V> acquire() {
        // Past 256 lists, new unpooled lists are returned, so the pool stays bounded.
        if (cursor >= MAX_BUCKETS) return new ArrayList<>(32);
        if (cursor == buckets.size()) buckets.add(new ArrayList<>(32));
        return buckets.get(cursor++);
    }

    public void clear() {
        for (int i = 0; i < buckets.size(); i++) {
            ArrayList<V> bucket = buckets.get(i);
            // Lists holding over 4096 items are swapped for small new ones.
            if (bucket.size() > MAX_RETAINED_CAPACITY) {
                bucket.clear();
                buckets.set(i, new ArrayList<>(32));
            } else {
                bucket.clear();
            }
        }
    }

    public int retainedBuckets() {
        return buckets.size();
    }
}
