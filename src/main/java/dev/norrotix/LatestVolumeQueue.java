/*
 * Coalesces requests so a worker applies only the latest target and volume, with at most one drain
 * task queued or running. request records the values and schedules drain if none is scheduled.
 * drain applies them under resourceLock and reschedules itself when newer values arrived during
 * the apply. close refuses further requests and stops draining.
 */
package dev.norrotix;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.Lock;
import java.util.function.Consumer;
import java.util.function.ObjIntConsumer;

public final class LatestVolumeQueue<T> {
    private final Executor worker;
    private final Lock resourceLock;
    private final ObjIntConsumer<T> apply;
    private final Consumer<Throwable> failure;
    /**
     * One shared Runnable, so close can remove this same instance from a ThreadPoolExecutor queue.
     */
    private final Runnable task = this::drain;
    private T target;
    private int volume;
    private boolean scheduled;
    private boolean dirty;
    private boolean closed;

    public LatestVolumeQueue(Executor worker, Lock resourceLock,
                             ObjIntConsumer<T> apply, Consumer<Throwable> failure) {
        this.worker = worker; this.resourceLock = resourceLock; this.apply = apply; this.failure = failure;
    }

    public synchronized boolean request(T target, int volume) {
        if (closed) return false;
        this.target = target;
        this.volume = volume;
        dirty = true;
        // A drain already queued or running will read these newest values, so no second task is
        // submitted.
        if (scheduled) return true;
        scheduled = true;
        try {
            worker.execute(task);
            return true;
        } catch (RejectedExecutionException unavailable) {
            scheduled = false; dirty = false; this.target = null;
            return false;
        }
    }

    private void drain() {
        while (true) {
            resourceLock.lock();
            try {
                T next;
                int value;
                // Values are copied under the monitor and applied outside it, so request can keep
                // updating while apply runs; setting dirty to false marks this snapshot as
                // consumed.
                synchronized (this) {
                    if (closed) { scheduled = false; target = null; return; }
                    next = target; value = volume; dirty = false;
                }
                apply.accept(next, value);
            } catch (RuntimeException | LinkageError error) {
                // The failure is reported and the loop goes on, so a failing apply does not leave
                // scheduled stuck at true.
                failure.accept(error);
            } finally {
                resourceLock.unlock();
            }
            synchronized (this) {
                // Values that arrived during apply leave dirty true, and the drain then resubmits
                // itself, freeing the worker thread between applies.
                if (closed || !dirty) { scheduled = false; target = null; return; }
            }
            try {
                worker.execute(task);
                return;
            } catch (RejectedExecutionException ignored) {}
        }
    }

    public synchronized void close() {
        closed = true;
        dirty = false;
        target = null;
        // Removes the task only if it is still queued; a drain already running exits at its next
        // closed check.
        if (worker instanceof ThreadPoolExecutor pool) pool.remove(task);
    }
}
