/*
 * A global change counter: callers store current() and compare it later, and changed() bumps it
 * atomically.
 */
package dev.norrotix;

import java.util.concurrent.atomic.AtomicLong;

public final class BufferMemoryRevision {
    private static final AtomicLong revision = new AtomicLong();
    public static long current() { return revision.get(); }
    public static void changed() { revision.incrementAndGet(); }
}
