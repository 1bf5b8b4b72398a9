/*
 * Collects section keys from any thread and hands them over in one batch. transferTo moves all
 * pending keys into the caller's set and empties the inbox under one lock, so a key added
 * meanwhile waits for the next transfer.
 */
package dev.norrotix;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

public final class LightUpdateInbox {
    private final LongSet pending = new LongOpenHashSet();

    public synchronized void add(long section) { pending.add(section); }

    public synchronized void transferTo(LongSet frame) {
        frame.addAll(pending);
        pending.clear();
    }

    public synchronized void clear() { pending.clear(); }
}
