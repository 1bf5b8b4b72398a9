/*
 * Wraps a collection so that removals made through its iterator are gathered by a
 * BatchRemovalIterator and handed over in one finish call. size and remove go straight to the
 * wrapped collection; the iterator calls finish once, the first time hasNext finds no more
 * elements.
 */
package dev.norrotix;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Collection view whose iterator applies removals in one batch when iteration ends. */
public final class BatchRemovalCollection<T> extends AbstractCollection<T> {
  private final Collection<T> original;

  public BatchRemovalCollection(Collection<T> original) {
    this.original = original;
  }

  @Override
  public int size() {
    return original.size();
  }

  @Override
  public boolean remove(Object value) {
    return original.remove(value);
  }

  @Override
  public Iterator<T> iterator() {
    BatchRemovalIterator<T> batch = new BatchRemovalIterator<>(original);
    return new Iterator<>() {
      private boolean ended;

      @Override
      public boolean hasNext() {
        if (ended) {
          return false;
        }
        if (batch.hasNext()) {
          return true;
        }
        // ended is set before finish, so later hasNext calls return false and finish is not run
        // again.
        ended = true;
        batch.finish();
        return false;
      }

      @Override
      public T next() {
        if (ended) {
          throw new NoSuchElementException();
        }
        return batch.next();
      }

      @Override
      public void remove() {
        batch.remove();
      }
    };
  }
}
