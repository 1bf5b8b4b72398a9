/*
 * Throttles repeated log warnings per key in 60-second windows, with all state held in one shared
 * bounded cache. The first occurrence of a key is emitted. Later ones within the window are
 * counted and suppressed, and the first one after it is emitted with that count reported.
 */
package dev.norrotix;

import org.slf4j.Logger;

public final class RepeatedWarnings {
    public record Decision(boolean emit, long suppressed) {
    }

    private static final class Entry {
        long last;
        long count;

        Entry(final long now) {
            this.last = now;
        }
    }

    private static final long WINDOW_NANOS = 60L * 1_000_000_000L;
    private static final BoundedCache<String, Entry> COUNTS = new BoundedCache<>(2048);

    /**
     * Example: emitted at t=0s, three more by t=50s are suppressed, and one at t=61s is emitted
     * with suppressed=3. The window runs from the last emission, not the last occurrence. A key no
     * longer in the cache is treated as new.
     */
    public static synchronized Decision decide(final String key, final long now) {
        Entry e = COUNTS.get(key);
        if (e == null) {
            COUNTS.put(key, new Entry(now));
            return new Decision(true, 0L);
        }
        if (now - e.last >= WINDOW_NANOS) {
            long count = e.count;
            e.last = now;
            e.count = 0L;
            return new Decision(true, count);
        }
        e.count++;
        return new Decision(false, 0L);
    }

    /**
     * With throttling off, every warning is allowed and nothing is counted. The key joins the
     * logger name, format and the identifier cut to 256 characters.
     */
    public static boolean allow(final Logger logger, final String format, Object identifier) {
        if (!ExtraSettings.logThrottle) {
            return true;
        }
        String id = String.valueOf(identifier);
        if (id.length() > 256) id = id.substring(0, 256);
        Decision decision = decide(
            logger.getName() + '|' + format + '|' + id,
            System.nanoTime()
        );
        // The suppressed count is logged just before the caller logs the warning that was let
        // through.
        if (decision.suppressed() > 0L) {
            logger.warn(
                "[Lua Performance] {} repeated warnings suppressed for {}; original warning follows",
                decision.suppressed(),
                id
            );
        }
        return decision.emit();
    }

    public static synchronized void clear() {
        COUNTS.clear();
    }
}
