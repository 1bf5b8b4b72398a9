// Stand-in for Flywheel's SectionTracker: the sections a visual's light comes from.
package dev.engine_room.flywheel.impl.visualization.storage;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

public class SectionTracker {
    private final LongSet sections;

    public SectionTracker(long... sections) {
        this.sections = new LongOpenHashSet(sections);
    }

    public LongSet sections() {
        return sections;
    }
}
