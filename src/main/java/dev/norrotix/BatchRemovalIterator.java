/*
 * Lets callers remove elements without touching the collection during the scan. The first remove
 * copies the visited items, except the current one, into survivors. Each later item is appended as
 * it is visited, and removals drop it from the tail. finish must run after iteration: if anything
 * was removed, it appends the unvisited rest and replaces the collection's contents in one step.
 */
package dev.norrotix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/** Keeps only the passed prefix and rebuilds once when the scan ends. */
public final class BatchRemovalIterator<T> implements Iterator<T> {
  private final Collection<T> collection;
  private final Iterator<T> delegate;
  private ArrayList<T> survivors;
  private int visited;
  private boolean removable;
  private boolean changed;
  private boolean finished;

  public BatchRemovalIterator(Collection<T> collection) {
    this.collection = collection;
    this.delegate = collection.iterator();
  }

  @Override
  public boolean hasNext() {
    return delegate.hasNext();
  }

  @Override
  public T next() {
    T value = delegate.next();
    visited++;
    if (survivors != null) {
      survivors.add(value);
    }
    removable = true;
    return value;
  }

  @Override
  public void remove() {
    if (!removable) {
      throw new IllegalStateException();
    }
    if (survivors == null) {
      survivors = new ArrayList<>(collection.size());
      Iterator<T> prefix = collection.iterator();
      // Using visited - 1 skips the element just returned. For example, after three next() calls
      // the first two are copied.
      for (int i = 0; i < visited - 1; i++) {
        survivors.add(prefix.next());
      }
    } else {
      // The element being removed was appended by next(), so it is the last entry.
      survivors.removeLast();
    }
    removable = false;
    changed = true;
  }

  public void finish() {
    if (finished) {
      return;
    }
    finished = true;
    try {
      // Without removals the collection is left untouched.
      if (changed) {
        delegate.forEachRemaining(survivors::add);
        collection.clear();
        collection.addAll(survivors);
      }
    } finally {
      if (survivors != null) {
        survivors.clear();
      }
    }
  }
}
