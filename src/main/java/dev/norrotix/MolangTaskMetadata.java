/*
 * While prepare runs an action, attributes hands out a new per-thread map instead of the caller's
 * original, so metadata written during the action is captured and returned with its value. Calls
 * may nest; each level collects only its own writes and restores the outer map afterwards.
 */
package dev.norrotix;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/** Redirects metadata into a per-thread map while a task value is prepared. */
public final class MolangTaskMetadata {
    public record Prepared<T>(T value, Map<String, Object> metadata) {
    }

    private static final ThreadLocal<Map<String, Object>> CURRENT = new ThreadLocal<>();

    /**
     * Outside prepare the original map is returned unchanged.
     */
    public static Map<String, Object> attributes(Map<String, Object> original) {
        Map<String, Object> override = CURRENT.get();
        return override == null ? original : override;
    }

    public static <T> Prepared<T> prepare(Supplier<T> action) {
        Map<String, Object> previous = CURRENT.get();
        Map<String, Object> own = new HashMap<>();
        CURRENT.set(own);
        // Map.copyOf gives an unmodifiable snapshot and throws on null keys or values, so such a
        // write makes prepare fail.
        try { return new Prepared<>(action.get(), Map.copyOf(own)); }
        finally {
            // Removing instead of storing null leaves no stale thread-local entry on reused
            // threads.
            if (previous == null) {
                CURRENT.remove();
            } else {
                CURRENT.set(previous);
            }
        }
    }

    private MolangTaskMetadata() {
    }
}
