/*
 * While successive inputs stay equal, the first instance of the run is returned, so callers keep
 * reusing one object.
 */
package dev.norrotix;

import java.util.Objects;

public final class LastEqualValue<T> {
    private T previous;

    public T canonical(T next) {
        if (!Objects.equals(previous, next)) previous = next;
        return previous;
    }

    public void clear() { previous = null; }
}
