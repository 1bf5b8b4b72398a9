/*
 * Keeps a nanosecond deadline per URL, recorded only for failures whose cause chain carries a 404
 * status message; blocked reports whether that deadline still lies ahead, and succeeded lifts it.
 */
package dev.norrotix;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.function.LongSupplier;

/**
 * Delays retries of URLs whose request failed with an explicit 404 response.
 * Other failures and oversized URLs are not recorded.
 */
public final class HttpRetryBackoff {
    public static final HttpRetryBackoff MINI_YOU = new HttpRetryBackoff(2_048, System::nanoTime);

    private final LongSupplier clock;
    private final BoundedCache<String, Long> deadlines;

    public HttpRetryBackoff(int limit, LongSupplier clock) {
        deadlines = new BoundedCache<>(limit);
        this.clock = clock;
    }

    public void failed(String url, Throwable failure, int retrySeconds) {
        if (url == null || url.length() > 2_048 || !notFound(failure)) return;
        // Example: retrySeconds 5 is raised to 15 s and 7200 cut to 3600 s, then converted to
        // nanoseconds.
        deadlines.put(url,
                clock.getAsLong() + Math.clamp(retrySeconds, 15, 3_600) * 1_000_000_000L);
    }

    public boolean blocked(String url) {
        if (url == null) return false;
        Long until = deadlines.get(url);
        // Comparing the difference rather than the two values stays correct if nanoTime wraps
        // around.
        return until != null && until - clock.getAsLong() > 0L;
    }

    public void succeeded(String url) {
        // An existing entry is set to now rather than removed, which unblocks the URL at once;
        // unknown URLs are not added.
        if (url != null && deadlines.get(url) != null) deadlines.put(url, clock.getAsLong());
    }

    public void clear() {
        deadlines.clear();
    }

    public int size() {
        return deadlines.size();
    }

    /**
     * Walks the cause chain looking for a 404 status message.
     */
    static boolean notFound(Throwable failure) {
        // The identity set stops the walk at the first repeated throwable, so a cyclic cause chain
        // cannot loop forever.
        for (var seen = Collections.<Throwable>newSetFromMap(new IdentityHashMap<>());
                failure != null && seen.add(failure);
                failure = failure.getCause()) {
            var message = failure.getMessage();
            if (message != null && message.startsWith("Unexpected HTTP status: 404 for")) {
                return true;
            }
        }
        return false;
    }
}
