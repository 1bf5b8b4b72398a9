/*
 * Lends two reusable lists per nested frame to collect stream results, avoiding a new list each
 * time. Calls to begin() and end() must pair, with collect() in between. Outside a frame, for
 * parallel streams, or once both lists are used, it falls back to stream.toList(). Lists lent out
 * are cleared at end(), so callers must not keep them past that point.
 */
package dev.norrotix;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.stream.Stream;

public final class RenderListArena {
    private static final int CAP = 4096;

    private static final class Frame {
        final List<ArrayList<Object>> lists = new ArrayList<>(List.of(new ArrayList<>(), new ArrayList<>()));
        int next;
    }

    private final Deque<Frame> active = new ArrayDeque<>();
    private final Deque<Frame> idle = new ArrayDeque<>();

    public void begin() {
        Frame f = idle.pollFirst();
        if (f == null) f = new Frame();
        f.next = 0;
        active.push(f);
    }

    public List<?> collect(final Stream<?> stream) {
        if (active.isEmpty() || stream.isParallel() || active.peek().next >= 2)
            return stream.toList();
        Frame frame = active.peek();
        ArrayList<Object> list = frame.lists.get(frame.next++);
        stream.forEachOrdered(list::add);
        return list;
    }

    public void end() {
        Frame frame = active.pop();
        for (int i = 0; i < 2; i++) {
            ArrayList<Object> list = frame.lists.get(i);
            // A list that grew beyond CAP is replaced rather than cleared, so its large backing
            // array is not kept.
            if (list.size() > CAP) frame.lists.set(i, new ArrayList<>());
            else list.clear();
        }
        // At most four idle frames are kept; any more are dropped.
        if (idle.size() < 4) idle.push(frame);
    }

    public int depth() {
        return active.size();
    }
}
