/*
 * Runs queued startup work one slice at a time. Each step takes the head entry and runs it with
 * this queue as the thread's current queue and the entry's owner active. If the entry reports it
 * is not done, the step puts it back at the head. Each entry records the owner active when it was
 * added, so work added inside withOwner or during a step inherits that owner. If a failing entry
 * has a non-null owner and the error handler accepts the failure, every entry of that owner is
 * dropped; otherwise the failure is rethrown with the entry already removed.
 */
package dev.norrotix;

public final class StartupWorkQueue {
    private static final ThreadLocal<StartupWorkQueue> CURRENT = new ThreadLocal<>();

    public static StartupWorkQueue current() { return CURRENT.get(); }

    public interface Work {
        boolean step(long deadlineNanos, int itemsPerStep);
        String description();
    }

    private record Entry(Work work, Object owner) {}
    private final java.util.ArrayDeque<Entry> work = new java.util.ArrayDeque<>();
    private Object owner;
    /**
     * The default handler accepts nothing, so failures propagate until a handler is set.
     */
    private java.util.function.BiPredicate<Object, Throwable> errorHandler = (source, failure) -> false;

    public void add(Work next) { work.addLast(new Entry(next, owner)); }
    public void errorHandler(java.util.function.BiPredicate<Object, Throwable> handler) {
        errorHandler = handler;
    }
    public void withOwner(Object source, Runnable action) {
        Object previous = owner;
        owner = source;
        try { action.run(); } finally { owner = previous; }
    }
    public boolean pending() { return !work.isEmpty(); }
    public String description() { return work.isEmpty() ? "" : work.peekFirst().work().description(); }
    public void scoped(Runnable action) {
        var previous = CURRENT.get();
        CURRENT.set(this);
        try { action.run(); }
        finally {
            // Restores any outer queue so nested scopes unwind to the queue that was current
            // before.
            if (previous == null) CURRENT.remove(); else CURRENT.set(previous);
        }
    }

    public void step(long deadlineNanos, int itemsPerStep) {
        if (work.isEmpty()) return;
        var next = work.removeFirst();
        boolean[] done = {false};
        try {
            scoped(() -> withOwner(next.owner(), () ->
                    done[0] = next.work().step(deadlineNanos, itemsPerStep)));
        } catch (RuntimeException | LinkageError failure) {
            if (next.owner() != null && errorHandler.test(next.owner(), failure)) {
                work.removeIf(entry -> entry.owner() == next.owner());
                return;
            }
            throw failure;
        }
        if (!done[0]) work.addFirst(next);
    }

    public void clear() { work.clear(); }
}
