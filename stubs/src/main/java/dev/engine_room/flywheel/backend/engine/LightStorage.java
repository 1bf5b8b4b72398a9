// Stand-in for Flywheel's LightStorage: collects the light of updated sections once per frame.
package dev.engine_room.flywheel.backend.engine;

import java.util.function.LongFunction;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

public class LightStorage {
    private final LongFunction<byte[]> level;
    private final LongSet updatedSections = new LongOpenHashSet();
    private final Long2ObjectMap<byte[]> sections = new Long2ObjectOpenHashMap<>();

    /** {@code level} reads a section's light from the level. */
    public LightStorage(LongFunction<byte[]> level) {
        this.level = level;
    }

    public void onLightUpdate(long section) {
        updatedSections.add(section);
    }

    public Runnable createFramePlan() {
        return this::lambda$createFramePlan$0;
    }

    private void lambda$createFramePlan$0() {
        for (long section : updatedSections) sections.put(section, level.apply(section));
        updatedSections.clear();
    }
}
