package dev.norrotix;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLongArray;

/** Marks the TV volume changes of WaterFrames' display tick, which go to VLC on {@link #WORKER}. */
public final class WaterVolumeWork {
    public static final ThreadPoolExecutor WORKER = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), task -> {
                Thread thread = new Thread(task, "Lua TV volume");
                thread.setDaemon(true);
                return thread;
            });
    private static final ThreadLocal<Boolean> ACTIVE = ThreadLocal.withInitial(() -> false);
    private static final AtomicLongArray OBSERVED = new AtomicLongArray(7);

    private WaterVolumeWork() {
    }

    /** Marks this thread as inside a display tick; returns the previous mark for {@link #exit}. */
    public static boolean enter() {
        boolean previous = ACTIVE.get();
        ACTIVE.set(true);
        return previous;
    }

    public static void exit(boolean previous) {
        ACTIVE.set(previous);
    }

    public static boolean active() {
        return ACTIVE.get();
    }

    /** Counts the path a volume change took (0 queued ... 6 applied by the worker). */
    public static void observed(int path) {
        OBSERVED.incrementAndGet(path);
    }
}
