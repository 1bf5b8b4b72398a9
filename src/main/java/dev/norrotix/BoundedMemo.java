package dev.norrotix;

/** Remembers values by key, at most {@code limit} of them (the oldest goes first). */
public final class BoundedMemo<K, V> extends BoundedCache<K, V> {
    public BoundedMemo(int limit) {
        super(limit);
    }
}
