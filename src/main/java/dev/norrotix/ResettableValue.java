/*
 * Builds a value lazily and keeps it until clear(); calls are synchronized, so concurrent get
 * calls build at most once per clear. If build returns null, get throws and the value stays unset.
 */
package dev.norrotix;

import java.util.Objects;
import java.util.function.Supplier;

public final class ResettableValue<T> {
    private T value;

    public synchronized T get(final Supplier<T> build) {
        if (this.value == null) {
            this.value = Objects.requireNonNull(build.get());
        }
        return this.value;
    }

    public synchronized void clear() {
        this.value = null;
    }
}
