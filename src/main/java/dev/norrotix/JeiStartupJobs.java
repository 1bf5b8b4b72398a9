/*
 * Holds at most one deferred startup job, weakly tied to the connection it was created for, and
 * steps it from a per-frame call once the world has been ready long enough. install and defer
 * replace the job and cancel any previous one. request allows the job to run, and frame advances
 * it until step returns true or it throws. A change of connection cancels the job, while handoff
 * swaps in a new job for the same session. All state is static and unsynchronized.
 */
package dev.norrotix;

import java.lang.ref.WeakReference;
import java.util.function.Supplier;

import org.slf4j.LoggerFactory;

public final class JeiStartupJobs {
    /**
     * False only while a manually deferred job waits for request; until it turns true, frame does
     * nothing.
     */
    private static boolean requested = true;
    /**
     * The connection for which request was last accepted, held weakly so a closed connection can
     * still be collected.
     */
    private static java.lang.ref.WeakReference<Object> requestedSession = new java.lang.ref.WeakReference<>(null);

    /**
     * True unless request was last accepted for this exact connection object; a null connection
     * always counts as awaiting.
     */
    public static boolean awaitingManualRequest(Object connection) {
        return connection == null || requestedSession.get() != connection;
    }

    public interface Job { boolean step(); String description(); void cancel(); }

    private static Job job;
    private static java.lang.ref.WeakReference<Object> session = new java.lang.ref.WeakReference<>(null);
    /**
     * Set on the first ready frame after a wait and compared against the two-second delay.
     */
    private static long readySince;
    /**
     * Stays true until the world reports ready, and is set again whenever it stops being ready,
     * which restarts both counters.
     */
    private static boolean waiting = true;
    private static int readyFrames;

    private JeiStartupJobs() {}

    /**
     * Cancels any existing job first, so its cancel runs and the requested session is forgotten
     * before the new job is stored.
     */
    public static void install(Job next, Object connection) {
        cancel();
        requested = true;
        job = next;
        session = new java.lang.ref.WeakReference<>(connection);
        waiting = true;
        readyFrames = 0;
        LoggerFactory.getLogger("Lua Performance").info("JEI startup queued; waiting for terrain screen to close before registering plugins");
    }

    /**
     * Drops the job without calling its cancel; frame uses this when the job completes.
     */
    public static void clear() { job = null; session.clear(); waiting = true; readyFrames = 0; }

    /**
     * State is cleared before the old job's cancel runs, so a cancel that calls back into this
     * class sees no job.
     */
    public static void cancel() {
        Job old = job;
        clear();
        requestedSession.clear();
        if (old != null) old.cancel();
    }

    public static void frame(Object connection, boolean worldReady) { frame(connection, worldReady, System.nanoTime()); }

    /**
     * Example with now in nanoseconds: the first ready frame sets readySince and makes readyFrames
     * 1, and step first runs on the third ready frame that is at least 2,000,000,000 ns later.
     */
    static void frame(Object connection, boolean worldReady, long now) {
        if (job == null) return;
        // Any connection change, including null, cancels the job instead of stepping it against
        // another session.
        if (connection == null || session.get() != connection) {
            cancel();
            return;
        }
        if (!requested) return;
        if (!worldReady) { waiting = true; readyFrames = 0; return; }
        if (waiting) { waiting = false; readySince = now; readyFrames = 0; }
        // Wait at least three ready frames and two seconds before stepping the job.
        if (++readyFrames < 3 || now - readySince < 2_000_000_000L) return;
        Job active = job;
        try {
            // Clears only if step did not replace the job, so a job installed by handoff or
            // install during step survives.
            if (active.step() && job == active) clear();
        } catch (RuntimeException | LinkageError problem) {
            LoggerFactory.getLogger("Lua Performance").error("Deferred JEI startup failed; cleaning partial runtime", problem);
            cancel();
        }
    }

    /**
     * Empty while there is no job or while it waits for a manual request.
     */
    public static String progress() {
        return job == null || !requested ? "" : "Carregando receitas JEI: "
            + (waiting ? "aguardando terreno" : job.description());
    }

    /**
     * The factory runs on the first step, so nothing is built until the world is ready and the job
     * is requested; a cancel before then does nothing.
     */
    public static void defer(Supplier<Job> factory, Object connection, boolean manual) {
        install(new Job() {
            private Job delegate;
            @Override public boolean step() {
                if (delegate == null) delegate = factory.get();
                return delegate.step();
            }
            @Override public String description() {
                return delegate == null ? "preparando" : delegate.description();
            }
            @Override public void cancel() {
                if (delegate != null) delegate.cancel();
            }
        }, connection);
        // This is set after install, which forced requested to true, so a manual defer waits for
        // request.
        requested = !manual;
    }

    /**
     * Replaces only an existing job for the same live connection; the old job is dropped without
     * its cancel and the waiting and readyFrames state is kept.
     */
    public static boolean handoff(Supplier<Job> factory, Object connection) {
        if (!ManualJeiLaunch.nativeLaunch() || job == null || connection == null || session.get() != connection)
            return false;
        job = new Job() {
            private Job delegate;
            @Override public boolean step() {
                if (delegate == null) delegate = factory.get();
                return delegate.step();
            }
            @Override public String description() {
                return delegate == null ? "preparando plugins" : delegate.description();
            }
            @Override public void cancel() {
                if (delegate != null) delegate.cancel();
            }
        };
        requested = true;
        return true;
    }

    public static boolean pending() { return job != null; }
    public static boolean awaitingRequest() { return job != null && !requested; }
    /**
     * Accepts only the session the job was installed with; a stale or null connection returns
     * false and leaves requested unchanged.
     */
    public static boolean request(Object connection) {
        if (job != null && session.get() == connection && connection != null) {
            requested = true;
            requestedSession = new java.lang.ref.WeakReference<>(connection);
            return true;
        }
        return false;
    }
}
