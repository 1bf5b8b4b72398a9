/*
 * Returns the elements of a collection that pass a predicate, rebuilding that list only when the
 * collection's size differs from the size at the last build.
 */
package dev.norrotix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

/**
 * Reuses a filtered snapshot of the source until the source size changes.
 */
public final class CandidateSubsetCache<T> {
    private int size = -1;
    private List<T> candidates;

    public List<T> get(Collection<T> source, Predicate<T> eligible) {
        if (candidates == null || source.size() != size) {
            ArrayList<T> next = new ArrayList<>();
            for (T value : source) if (eligible.test(value)) next.add(value);
            // List.copyOf makes the cached list unmodifiable, and it throws if any accepted
            // element is null.
            candidates = List.copyOf(next);
            size = source.size();
        }
        return candidates;
    }
}
