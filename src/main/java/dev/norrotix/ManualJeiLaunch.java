/*
 * Wraps a start and stop callback as a one-shot JeiStartupJobs job and sets a thread-local flag
 * while start runs, so code reached from that callback can ask nativeLaunch whether it is inside
 * this launch.
 */
package dev.norrotix;

/** Marks the current thread while the JEI start callback runs. */
public final class ManualJeiLaunch {
    private static final ThreadLocal<Boolean> NATIVE = ThreadLocal.withInitial(() -> false);

    public static boolean nativeLaunch() {
        return NATIVE.get();
    }

    public static JeiStartupJobs.Job job(Runnable start, Runnable stop) {
        return new JeiStartupJobs.Job() {
            private boolean started;
            private boolean done;

            @Override
            public boolean step() {
                // After completion further steps return true without running start again.
                if (done) return true;
                started = true;
                // Restoring the prior value in finally keeps an outer launch flag intact on
                // nesting, even when start throws.
                boolean previous = NATIVE.get();
                NATIVE.set(true);
                try {
                    start.run();
                    done = true;
                    return true;
                } finally {
                    NATIVE.set(previous);
                }
            }

            @Override
            public String description() {
                return "inicialização dos plugins";
            }

            @Override
            public void cancel() {
                // Stop runs only if start was entered but never finished, e.g. it threw;
                // cancelling before any step or after completion only marks the job done.
                if (started && !done) stop.run();
                done = true;
            }
        };
    }

    private ManualJeiLaunch() {
    }
}
