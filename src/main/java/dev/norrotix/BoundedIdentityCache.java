/*
 * An IdentityHashMap that records first-insertion order in a deque. After each put it evicts keys
 * from the oldest end until the size fits the limit. The limit is read on every put and never
 * drops below 1. Replacing an existing key keeps its original place.
 */
package dev.norrotix;

import java.util.ArrayDeque;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.IntSupplier;

/** Small identity map that removes its oldest key without copying or scanning values. */
public final class BoundedIdentityCache<K, V> extends IdentityHashMap<K, V> {
  private final ArrayDeque<K> insertionOrder = new ArrayDeque<>();
  private final IntSupplier limit;

  public BoundedIdentityCache(IntSupplier limit) {
    this.limit = limit;
  }

  @Override
  public V put(K key, V value) {
    if (!super.containsKey(key)) {
      insertionOrder.addLast(key);
    }
    V previous = super.put(key, value);
    int maximum = Math.max(1, limit.getAsInt());
    while (super.size() > maximum) {
      super.remove(insertionOrder.removeFirst());
    }
    return previous;
  }

  @Override
  public V remove(Object key) {
    // Scans the whole deque, comparing by reference.
    insertionOrder.removeIf(k -> k == key);
    return super.remove(key);
  }

  @Override
  public void clear() {
    super.clear();
    insertionOrder.clear();
  }

  @Override
  public void putAll(Map<? extends K, ? extends V> values) {
    // Going through put applies the order tracking and eviction to every entry.
    values.forEach(this::put);
  }
}
