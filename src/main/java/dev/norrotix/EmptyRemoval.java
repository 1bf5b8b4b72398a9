/*
 * Removes matching elements from a set, returning false without calling removeIf when the set is
 * empty.
 */
package dev.norrotix;

import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

/** Skips removeIf on empty sets. */
public final class EmptyRemoval {
    public static <T> boolean removeIf(Set<T> values, Predicate<? super T> predicate) {
        // A null predicate throws even when the set is empty.
        Objects.requireNonNull(predicate);
        return !values.isEmpty() && values.removeIf(predicate);
    }
    private EmptyRemoval() {}
}
