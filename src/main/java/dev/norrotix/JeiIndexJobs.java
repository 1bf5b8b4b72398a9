/*
 * Runs at most one incremental JEI indexing job and paces its steps so the whole job is spread
 * over DURATION_NANOS. install registers a job and its owning session, both held weakly; tick must
 * receive the current session and drops the job once that session differs or has been collected. A
 * step that throws pauses the job until the next install or clear, and progress turns the state
 * into a status line.
 */
package dev.norrotix;

import java.lang.ref.WeakReference;

import org.slf4j.LoggerFactory;

public final class JeiIndexJobs {
    public interface Job { void step(long deadline, int maximumIngredients); int pending(); int total(); }

    private static java.lang.ref.WeakReference<Job> job = new java.lang.ref.WeakReference<>(null);
    private static java.lang.ref.WeakReference<Object> session = new java.lang.ref.WeakReference<>(null);
    private static boolean failed;
    /**
     * 300 seconds.
     */
    static final long DURATION_NANOS = 300_000_000_000L;
    /**
     * Negative until the first tick that finds pending work, so pacing starts there, not at
     * install.
     */
    private static long started = -1;

    private JeiIndexJobs() {}

    public static void install(Job next, Object ownerSession) {
        job = new java.lang.ref.WeakReference<>(next);
        session = new java.lang.ref.WeakReference<>(ownerSession);
        failed = false;
        started = -1;
    }

    public static void clear() {
        job.clear();
        session.clear();
        failed = false;
        started = -1;
    }

    public static void tick(Object currentSession) { tick(currentSession, System.nanoTime()); }

    static void tick(Object currentSession, long now) {
        Job current = job.get();
        if (current == null) return;
        if (currentSession == null || session.get() != currentSession) {
            clear();
            return;
        }
        if (failed || current.pending() == 0) return;
        if (started < 0) started = now;
        long elapsed = Math.max(0, now - started);
        // Spread indexing evenly over the duration, at most 128 ingredients per tick.
        int target = (int) Math.floor(current.total() * Math.min(1.0, (double) elapsed / DURATION_NANOS));
        // With 6000 total after 150 s the target is 3000; 2950 done allows 50, while 2800 done
        // allows 200, capped to 128.
        int allowance = Math.min(128, target - (current.total() - current.pending()));
        if (allowance <= 0) return;
        try {
            current.step(System.nanoTime() + ExtraSettings.jeiIndexBudgetMillis * 1_000_000L, allowance);
        } catch (RuntimeException problem) {
            // Stays set until install or clear, so later ticks skip the job while progress reports
            // the error.
            failed = true;
            org.slf4j.LoggerFactory.getLogger("Lua Performance").error("JEI incremental index paused after an ingredient error; pending ingredients remain available to fallback search", problem);
        }
    }

    public static String progress() {
        Job current = job.get();
        if (current == null || current.pending() == 0) return "";
        return failed ? "Pesquisa JEI: erro ao preparar \u00edndice; consulte o log."
            : "Carregando receitas JEI: "
                + (current.total() - current.pending()) + " / " + current.total();
    }
}
