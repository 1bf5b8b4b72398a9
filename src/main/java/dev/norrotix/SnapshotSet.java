/*
 * Wraps a set so its contents can be read as a cached array. members() builds that array from the
 * delegate once and then reuses it. add, remove, clear and an iterator's remove each drop the
 * cache when they change the set, so the next call rebuilds it. size and contains go straight to
 * the delegate.
 */
package dev.norrotix;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public final class SnapshotSet<E> extends AbstractSet<E> {
    private final Set<E> delegate;
    /**
     * Null means the array must be rebuilt; volatile lets a thread that reads it outside the lock
     * see an array fully built by another thread.
     */
    private volatile Object[] snapshot;

    public SnapshotSet(Set<E> delegate) {
        this.delegate = Objects.requireNonNull(delegate);
    }

    public Object[] members() {
        Object[] value = snapshot;
        // The second read under the lock stops two threads that both saw null from each building
        // its own array.
        if (value == null) synchronized (this) {
            value = snapshot;
            if (value == null) snapshot = value = delegate.toArray();
        }
        return value;
    }

    public int size() {
        return delegate.size();
    }

    public boolean contains(Object value) {
        return delegate.contains(value);
    }

    public boolean add(E value) {
        boolean changed = delegate.add(value);
        if (changed) snapshot = null;
        return changed;
    }

    public boolean remove(Object value) {
        boolean changed = delegate.remove(value);
        if (changed) snapshot = null;
        return changed;
    }

    public void clear() {
        delegate.clear();
        snapshot = null;
    }

    public Iterator<E> iterator() {
        Iterator<E> it = delegate.iterator();
        return new Iterator<>() {
            public boolean hasNext() { return it.hasNext(); }
            public E next() { return it.next(); }
            public void remove() {
                it.remove();
                snapshot = null;
            }
        };
    }
}
