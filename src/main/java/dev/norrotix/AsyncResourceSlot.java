/*
 * A one-value handoff guarded by its own monitor. begin claims the slot for a single preparation,
 * and complete either stores the result or disposes of it if close came first. take empties the
 * slot. After close, begin refuses, and any stored or later completed value goes to the dispose
 * callback.
 */
package dev.norrotix;

import java.util.function.Consumer;

/** Keeps one optional completed value without overwriting pending work. */
public final class AsyncResourceSlot<T> {
  private T ready;
  private boolean pending;
  private boolean closed;
  private boolean failed;

  public synchronized boolean begin() {
    // A new preparation is refused while one is running or an untaken value is waiting, and from
    // then on once the slot is closed or has failed.
    if (pending || ready != null || closed || failed) {
      return false;
    }
    pending = true;
    return true;
  }

  public void complete(T value, Consumer<T> dispose) {
    boolean discard;
    synchronized (this) {
      pending = false;
      discard = closed;
      if (!discard) {
        ready = value;
      }
    }
    // Dispose runs outside the lock, so a slow callback does not hold the monitor.
    if (discard) {
      dispose.accept(value);
    }
  }

  public synchronized void rejected() {
    pending = false;
  }

  /** Marks a preparation as failed; begin() refuses from then on. */
  public synchronized void fail() {
    pending = false;
    failed = true;
  }

  public synchronized boolean failed() {
    return failed;
  }

  public synchronized boolean ready() {
    return ready != null;
  }

  /**
   * Returns null when nothing is ready.
   */
  public synchronized T take() {
    T value = ready;
    ready = null;
    return value;
  }

  public void close(Consumer<T> dispose) {
    T value;
    synchronized (this) {
      closed = true;
      value = ready;
      ready = null;
    }
    if (value != null) {
      dispose.accept(value);
    }
  }
}
