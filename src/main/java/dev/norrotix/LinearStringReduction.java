/*
 * Concatenates a stream of strings into one StringBuilder. An empty stream gives an empty
 * Optional, and a single-element stream returns that element itself without copying.
 */
package dev.norrotix;

import java.util.Iterator;
import java.util.Optional;
import java.util.stream.Stream;

public final class LinearStringReduction {
    public static Optional<String> concatenate(Stream<String> values) {
        Iterator<String> iterator = values.iterator();
        if (!iterator.hasNext()) return Optional.empty();
        String first = iterator.next();
        if (!iterator.hasNext()) return Optional.of(first);
        StringBuilder result = new StringBuilder().append(first);
        // Appending into one builder keeps the work linear in total length, unlike repeated String
        // concatenation.
        do result.append(iterator.next()); while (iterator.hasNext());
        return Optional.of(result.toString());
    }
    private LinearStringReduction() {}
}
