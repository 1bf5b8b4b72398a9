/*
 * Queues packets for one key while a single preparation task runs on the worker, then delivers the
 * prepared result and the queued packets on the owner executor. A generation counter invalidates
 * callbacks from tasks that were cancelled or replaced. Changing the key, closing, or failing
 * discards the queue, and after a failure further packets for that key are dropped until close()
 * or a new key resets the state.
 */
package dev.norrotix;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** Queues packets for one key while their preparation runs on a worker, then delivers them on the owner executor. */
public final class DeferredPackets<K, P, R> {
    private final Executor worker;
    private final Executor owner;
    private final int limit;
    private final ArrayList<P> packets = new ArrayList<>();
    private K key;
    private long generation;
    private FutureTask<Void> task;
    private boolean failed;

    public DeferredPackets(Executor worker, Executor owner, int limit) {
        if (limit < 1) throw new IllegalArgumentException();
        this.worker = worker;
        this.owner = owner;
        this.limit = limit;
    }

    /**
     * Keys are compared by identity, not by equals().
     */
    public boolean pending(K candidate) { return key == candidate; }

    public void enqueue(K candidate, P packet, Callable<R> prepare, Predicate<K> valid, BiConsumer<R,
        List<P>> deliver, Consumer<Throwable> error) {
        // A different key closes the previous batch first, discarding its packets and cancelling
        // its task.
        if (key != candidate) { close(); key = candidate; }
        if (failed) return;
        // With a limit of 3, the fourth packet for one key fails the whole batch instead of being
        // added.
        if (packets.size() >= limit) { fail(new IllegalStateException("Voice handshake packet queue full"), error); return; }
        packets.add(packet);
        // Only one task runs per batch. Packets added while it runs are delivered with the same
        // result.
        if (task != null) return;
        long token = generation;
        task = new FutureTask<>(() -> {
            R result;
            try { result = prepare.call(); }
            catch (Exception failure) {
                // The failure is handled on the owner executor, and only if no close() or fail()
                // has happened since this task was scheduled.
                owner.execute(() -> { if (token == generation) fail(failure, error); });
                return null;
            }
            owner.execute(() -> {
                if (token != generation) return;
                task = null;
                if (!valid.test(candidate)) { close(); return; }
                // The queue is copied before close() clears it, so the packets are still
                // delivered.
                List<P> batch = List.copyOf(packets);
                close();
                deliver.accept(result, batch);
            });
            return null;
        });
        try { worker.execute(task); }
        catch (RejectedExecutionException failure) { fail(failure, error); }
    }

    private void fail(Throwable failure, Consumer<Throwable> error) {
        cancelTask();
        generation++;
        packets.clear();
        failed = true;
        error.accept(failure);
    }

    private void cancelTask() {
        if (task == null) return;
        task.cancel(false);
        // The task is also removed from a ThreadPoolExecutor's queue, so a cancelled task does not
        // stay queued there.
        if (worker instanceof ThreadPoolExecutor pool) pool.remove(task);
        task = null;
    }

    public void close() {
        generation++;
        cancelTask();
        packets.clear();
        key = null;
        failed = false;
    }
}
