/*
 * Implements a map that keeps entries in a hash lookup and also in a dense list, so the values and
 * entries are iterated by list index. Removing an entry moves the last node into the freed slot
 * and updates that node's stored index, which makes removal constant time but changes iteration
 * order. A modification counter, advanced by inserts, removals and clears but not by value
 * replacement, lets the iterators and removeIf detect outside changes.
 */
package dev.norrotix;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

/** Hash map whose entries are also kept in a dense list; removal moves the last entry into the freed slot. */
public final class DenseValuesMap<K, V> extends AbstractMap<K, V> {
    private static final class Node<K, V> extends AbstractMap.SimpleEntry<K, V> {
        /**
         * Index of this node in the dense list, updated when the node is moved into a freed slot.
         */
        private int index;
        Node(K key, V value, int index) { super(key, value); this.index = index; }
    }

    private final Object2ObjectOpenHashMap<K, Node<K, V>> lookup = new Object2ObjectOpenHashMap<>();
    private final ArrayList<Node<K, V>> dense = new ArrayList<>();
    private int modifications;
    private final Collection<V> values = new AbstractCollection<>() {
        @Override public int size() { return dense.size(); }
        @Override public void clear() { DenseValuesMap.this.clear(); }
        @Override public Iterator<V> iterator() {
            return new Iterator<>() {
                int cursor; int expected = modifications; Node<K, V> last;
                private void check() { if (expected != modifications) throw new ConcurrentModificationException(); }
                @Override public boolean hasNext() { check(); return cursor < dense.size(); }
                @Override public V next() {
                    check(); if (cursor >= dense.size()) throw new NoSuchElementException();
                    last = dense.get(cursor++); return last.getValue();
                }
                @Override public void remove() {
                    check(); if (last == null) throw new IllegalStateException();
                    // The tail entry has just moved into the slot this entry occupied, so the
                    // cursor steps back to visit it. For example, with [A, B, C] and B just
                    // returned (cursor 2), C moves to index 1 and the cursor becomes 1.
                    DenseValuesMap.this.remove(last.getKey()); cursor--;
                    expected = modifications; last = null;
                }
            };
        }
        @Override public boolean removeIf(Predicate<? super V> predicate) {
            Objects.requireNonNull(predicate);
            int expected = modifications;
            boolean changed = false;
            // The index only advances when nothing was removed, because a removal puts an
            // unvisited tail entry into the current slot.
            for (int index = 0; index < dense.size();) {
                Node<K, V> node = dense.get(index);
                boolean remove = predicate.test(node.getValue());
                // Detects changes the predicate made to the map while it was being tested.
                if (expected != modifications) throw new ConcurrentModificationException();
                if (remove) { DenseValuesMap.this.remove(node.getKey()); expected = modifications; changed = true; }
                else index++;
            }
            return changed;
        }
    };

    public DenseValuesMap() {}
    public DenseValuesMap(Map<? extends K, ? extends V> source) { putAll(source); }

    @Override public int size() { return dense.size(); }
    @Override public Collection<V> values() { return values; }
    @Override public boolean containsKey(Object key) { return lookup.containsKey(key); }
    @Override public V get(Object key) { Node<K, V> node = lookup.get(key); return node == null ? null : node.getValue(); }
    @Override public V put(K key, V value) {
        Node<K, V> node = lookup.get(key);
        // Replacing a value is not counted as a modification, so iteration that is already running
        // continues.
        if (node != null) return node.setValue(value);
        node = new Node<>(key, value, dense.size());
        lookup.put(key, node); dense.add(node); modifications++; return null;
    }
    @Override public V remove(Object key) {
        Node<K, V> node = lookup.remove(key);
        if (node == null) return null;
        int index = node.index;
        Node<K, V> tail = dense.remove(dense.size() - 1);
        // When the removed node was the tail, shrinking the list is enough. Otherwise the tail
        // fills the gap and its index is updated.
        if (tail != node) { dense.set(index, tail); tail.index = index; }
        modifications++; return node.getValue();
    }
    /**
     * Clearing an empty map does not advance the counter, so existing iterators stay valid.
     */
    @Override public void clear() { if (!dense.isEmpty()) { lookup.clear(); dense.clear(); modifications++; } }
    @Override public Set<Entry<K, V>> entrySet() {
        return new AbstractSet<>() {
            @Override public int size() { return DenseValuesMap.this.size(); }
            @Override public void clear() { DenseValuesMap.this.clear(); }
            @Override public boolean contains(Object object) {
                if (object instanceof Entry<?, ?> entry) {
                    Node<K, V> node = lookup.get(entry.getKey());
                    // An entry matches only when the key is present and the values are equal, so
                    // remove() ignores an entry whose value differs.
                    return node != null && Objects.equals(node.getValue(), entry.getValue());
                }
                return false;
            }
            @Override public boolean remove(Object object) {
                if (!contains(object)) return false;
                DenseValuesMap.this.remove(((Entry<?, ?>) object).getKey()); return true;
            }
            @Override public Iterator<Entry<K, V>> iterator() {
                return new Iterator<>() {
                    int cursor; int expected = modifications; Node<K, V> last;
                    private void check() { if (expected != modifications) throw new ConcurrentModificationException(); }
                    @Override public boolean hasNext() { check(); return cursor < dense.size(); }
                    // The returned entries are the live nodes, so calling setValue on one writes
                    // straight into the map.
                    @Override public Entry<K, V> next() { check(); if (cursor >= dense.size()) throw new NoSuchElementException(); last = dense.get(cursor++); return last; }
                    @Override public void remove() { check(); if (last == null) throw new IllegalStateException(); DenseValuesMap.this.remove(last.getKey()); cursor--; expected = modifications; last = null; }
                };
            }
        };
    }
}
