package dev.norrotix;

import java.util.List;
import java.util.function.Supplier;

/**
 * While a pass is active, returns the first list captured from the source;
 * otherwise reads the source directly.
 */
public final class PassSnapshot<T> {
    private boolean active;
    private List<T> snapshot;
    public void begin() { active = true; snapshot = null; }
    public void end() { active = false; snapshot = null; }
    public List<T> get(Supplier<List<T>> source) {
        if (!active) return source.get();
        if (snapshot == null) snapshot = source.get();
        return snapshot;
    }
}
