/*
 * Feeds a private copy of a list to a consumer in resumable batches for StartupWorkQueue. A cursor
 * is kept between step calls so each call continues where the last stopped, and description
 * reports that cursor against the total.
 */
package dev.norrotix;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class ListBatchWork<T> implements StartupWorkQueue.Work {
    private final List<T> values;
    private final Consumer<T> accept;
    private final String label;
    private int cursor;

    public ListBatchWork(List<T> values, Consumer<T> accept, String label) {
        // Copies the list so later changes by the caller cannot shift the batch, and so handled
        // slots can be nulled.
        this.values = new ArrayList<>(values);
        this.accept = accept;
        this.label = label;
    }

    @Override
    public boolean step(long deadline, int maximum) {
        int done = 0;
        // Stops at the list end, at maximum items or at the deadline in System.nanoTime units,
        // whichever comes first; a maximum of 0 does nothing.
        while (cursor < values.size() && done < maximum && System.nanoTime() < deadline) {
            accept.accept(values.get(cursor));
            // Clears the handled slot so the element can be collected, while the list keeps its
            // size for the cursor test.
            values.set(cursor++, null);
            done++;
        }
        // An empty list reports done on the first call.
        return cursor == values.size();
    }

    @Override
    public String description() {
        return label + ": " + cursor + " / " + values.size();
    }
}
