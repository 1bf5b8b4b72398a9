/*
 * Keeps one shared, optional observer that receives geometry cache counts: overall hits, misses
 * and skips, plus optional per-kind details and identity-bypass counts that default to doing
 * nothing.
 */
package dev.norrotix;

/**
 * Holder for an optional observer of geometry cache metrics.
 */
public final class GeometryObservers {
    private GeometryObservers() {}

    /**
     * Volatile, so an observer set on one thread is seen by readers on other threads without
     * locking.
     */
    public static volatile Observer observer;

    public interface Observer {
        void completed(long hits, long misses, long skips);

        default void details(long boxHits, long boxMisses,
                             long joinHits, long joinMisses,
                             long testHits, long testMisses) {}

        default void identityBypasses(long joins, long tests) {}
    }
}
