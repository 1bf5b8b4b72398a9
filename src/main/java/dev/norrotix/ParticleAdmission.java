/*
 * Admits or refuses particle spawns using a percentage roll and a cap on the shared count. reset()
 * sets the count back to zero.
 */
package dev.norrotix;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntSupplier;

/** Global, thread-safe particle admission counter. */
public final class ParticleAdmission {
    private static final AtomicInteger spawned = new AtomicInteger();
    public static void reset() { spawned.set(0); }
    /**
     * A percent of 0 or less always refuses, and 100 or more skips the roll. For example, 30
     * admits rolls 0 to 29. A limit of 0 or less means no cap, and the compare-and-set loop keeps
     * concurrent callers from pushing the count past the limit.
     */
    public static boolean allow(int percent, int limit, IntSupplier roll) {
        if (percent <= 0 || (percent < 100 && roll.getAsInt() >= percent)) return false;
        if (limit <= 0) return true;
        for (;;) {
            int current = spawned.get();
            if (current >= limit) return false;
            if (spawned.compareAndSet(current, current + 1)) return true;
        }
    }
}
