/*
 * Runs prepare on the worker executor and hands the value to consume on the delivery executor. A
 * semaphore caps how many accepted submissions are still in progress. Each submit records the
 * current generation, so invalidate() turns all earlier work stale. Stale work is skipped before
 * preparing, or its value is sent to discard instead of consume.
 */
package dev.norrotix;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/** Prepares values on a worker executor and delivers them on another, with bounded in-flight work. */
public final class BoundedPreparation<T> {
  private final Semaphore slots;
  private final Executor worker;
  private final Executor delivery;
  private final Consumer<T> discard;
  private final Consumer<Throwable> failure;
  private final AtomicLong generation = new AtomicLong();

  public BoundedPreparation(
      int capacity,
      Executor worker,
      Executor delivery,
      Consumer<T> discard,
      Consumer<Throwable> failure
  ) {
    if (capacity < 1) throw new IllegalArgumentException("capacity");
    slots = new Semaphore(capacity);
    this.worker = worker;
    this.delivery = delivery;
    this.discard = discard;
    this.failure = failure;
  }

  public void invalidate() {
    generation.incrementAndGet();
  }

  public boolean submit(Callable<T> prepare, Consumer<T> consume) {
    long epoch = generation.get();
    // When every permit is taken, this refuses at once instead of blocking, and false means
    // nothing was scheduled.
    if (!slots.tryAcquire()) return false;
    try {
      worker.execute(() -> {
        if (epoch != generation.get()) {
          slots.release();
          return;
        }

        T value;
        try {
          value = prepare.call();
        } catch (Exception | LinkageError prepareError) {
          slots.release();
          failure.accept(prepareError);
          return;
        }

        // Checked again after the possibly long prepare call, because invalidate may have run
        // meanwhile.
        if (epoch != generation.get()) {
          try {
            discard.accept(value);
          } finally {
            slots.release();
          }
          return;
        }

        AtomicBoolean started = new AtomicBoolean();
        try {
          delivery.execute(() -> {
            started.set(true);
            try {
              if (epoch == generation.get()) consume.accept(value);
              else discard.accept(value);
            } finally {
              slots.release();
            }
          });
        } catch (RejectedExecutionException rejection) {
          // If the delivery task already started, for example by running inline before the
          // rejection, it owns the value and the permit. The rejection is rethrown instead of
          // discarding and releasing a second time.
          if (started.get()) throw rejection;
          try {
            discard.accept(value);
          } finally {
            slots.release();
          }
          failure.accept(rejection);
        }
      });
      return true;
    } catch (RejectedExecutionException rejected) {
      slots.release();
      return false;
    }
  }
}
