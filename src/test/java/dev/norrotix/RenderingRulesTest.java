/*
 * Exercises several rendering helpers through their public behaviour: a map that keeps its values
 * dense by moving its last entry into a freed slot, a summed capacity cached against a size and
 * the BufferMemoryRevision counter, a set with a cached array snapshot, a light-update inbox with
 * a per-thread batch, a pooled render list arena, reentrant Clavis chain drawing, deferred
 * iterator removal, and a distance check for block entities. Each test reads the helper's result
 * directly, through contents, identities, call counts or thrown exceptions.
 */
package dev.norrotix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class RenderingRulesTest {
    @Test
    void denseValuesMapFillsARemovedSlotWithTheLastEntry() {
        DenseValuesMap<String, Integer> map = new DenseValuesMap<>();
        map.put("a", 1);
        map.put("b", 2);
        map.put("c", 3);
        map.remove("a");
        // Removing "a" moved "c", the last entry, into slot 0, so the values read 3 then 2 rather
        // than keeping insertion order.
        assertEquals(List.of(3, 2), List.copyOf(map.values()));
        assertNull(map.put("d", 4));
        // put returns the previous value for an existing key and null for a new one, as with
        // java.util.Map.
        assertEquals(4, map.put("d", 5));
        Iterator<Integer> values = map.values().iterator();
        values.next();
        // Removing c through the iterator moves d (now 5) from the end into slot 0; the remaining
        // values 5 and 2 show that the iterator revisits that slot instead of skipping the moved
        // entry.
        values.remove();
        List<Integer> rest = new ArrayList<>();
        values.forEachRemaining(rest::add);
        assertEquals(List.of(5, 2), rest);
        // The put of "e" still takes effect before the exception, as the final contents checked
        // below show.
        assertThrows(ConcurrentModificationException.class, () -> map.values().forEach(value -> map.put("e", 6)));
        assertTrue(map.values().removeIf(value -> value == 5));
        assertEquals(Map.of("b", 2, "e", 6), Map.copyOf(map));
    }

    @Test
    void bufferCapacityTotalIsSummedAgainAfterARevisionOrSizeChange() {
        BufferCapacityTotal total = new BufferCapacityTotal();
        long[] sums = {0};
        // The supplier counts how often the total is summed, so each returned number is the count
        // of sums so far: a repeated size reuses 1, while a new size or a revision change sums
        // again.
        assertEquals(1, total.get(1, () -> ++sums[0]));
        assertEquals(1, total.get(1, () -> ++sums[0]));
        assertEquals(2, total.get(2, () -> ++sums[0]));
        BufferMemoryRevision.changed();
        assertEquals(3, total.get(2, () -> ++sums[0]));
        // The revision changes while this sum runs, so 4 is returned but not kept, and the same
        // size 3 is summed again to 5 on the next call.
        assertEquals(4, total.get(3, () -> {
            BufferMemoryRevision.changed();
            return ++sums[0];
        }));
        assertEquals(5, total.get(3, () -> ++sums[0]));
        // invalidate forces a fresh sum even though the size and revision are unchanged.
        total.invalidate();
        assertEquals(6, total.get(3, () -> ++sums[0]));
    }

    @Test
    void snapshotSetTakesANewSnapshotOnlyAfterAChange() {
        SnapshotSet<String> set = new SnapshotSet<>(new HashSet<>(Set.of("a")));
        Object[] first = set.members();
        assertFalse(set.add("a"));
        assertFalse(set.remove("b"));
        // Adding an existing member or removing an absent one is no change, so the same snapshot
        // array comes back.
        assertSame(first, set.members());
        set.add("b");
        assertEquals(2, set.members().length);
        Iterator<String> members = set.iterator();
        members.next();
        // Removing through the iterator also counts as a change and refreshes the snapshot.
        members.remove();
        assertEquals(1, set.members().length);
        set.clear();
        assertEquals(0, set.members().length);
    }

    @Test
    void lightInboxHandsUpdatesOverOnceAndBatchesStayWithTheirThread() throws InterruptedException {
        LightUpdateInbox inbox = new LightUpdateInbox();
        inbox.add(1);
        inbox.add(2);
        LongSet frame = new LongOpenHashSet(new long[] {3});
        inbox.transferTo(frame);
        // transferTo merges into the target without dropping what it already held (3).
        assertEquals(Set.of(1L, 2L, 3L), Set.copyOf(frame));
        LongSet next = new LongOpenHashSet();
        inbox.add(4);
        inbox.clear();
        // next stays empty, so the first transfer drained 1 and 2, and clear dropped 4.
        inbox.transferTo(next);
        assertTrue(next.isEmpty());
        ScopedLightBatch batch = new ScopedLightBatch();
        assertNull(batch.swap(frame));
        // The slot starts as frame, so the null read below proves that the other thread ran and
        // saw no batch, even though this thread has one.
        LongSet[] elsewhere = {frame};
        Thread other = new Thread(() -> elsewhere[0] = batch.get());
        other.start();
        other.join();
        assertNull(elsewhere[0]);
        // swap hands back the batch it replaces; swapping in null leaves this thread with none.
        assertSame(frame, batch.swap(null));
        assertNull(batch.get());
    }

    @Test
    void renderListArenaLendsTwoListsPerPassAndEmptiesThemAfter() {
        RenderListArena arena = new RenderListArena();
        // Outside a begin/end pass, collect returns a list that rejects clear(), so it is not a
        // pooled one.
        assertThrows(UnsupportedOperationException.class, () -> arena.collect(Stream.of(1)).clear());
        arena.begin();
        List<?> first = arena.collect(Stream.of(1, 2));
        List<?> second = arena.collect(Stream.of(3));
        // A pass lends only two pooled lists; a third collect in the same pass gets one that
        // rejects clear().
        assertThrows(UnsupportedOperationException.class, () -> arena.collect(Stream.of(4)).clear());
        // A nested begin opens its own level with its own lists, so it does not hand out first
        // again.
        arena.begin();
        assertNotSame(first, arena.collect(Stream.of(5)));
        arena.end();
        // Ending the inner pass leaves the outer lists untouched; only the end of their own pass
        // empties them.
        assertEquals(List.of(1, 2), first);
        assertEquals(List.of(3), second);
        arena.end();
        assertTrue(first.isEmpty() && second.isEmpty());
        arena.begin();
        // A parallel stream never gets a pooled list, and it does not use up a pooled slot either:
        // the next sequential collect still gets first back.
        assertThrows(UnsupportedOperationException.class, () -> arena.collect(Stream.of(6).parallel()).clear());
        assertSame(first, arena.collect(Stream.of(7)));
        arena.end();
        assertEquals(0, arena.depth());
    }

    @Test
    void clavisChainDrawnWhileAnotherIsDrawnGetsItsOwnScratch() {
        PoseStack inner = new PoseStack();
        inner.last().pose().translate(5, 0, 0);
        List<String> alone = new ArrayList<>();
        // Draws once, undisturbed, to get the expected calls.
        ClavisChains.render(RenderingModsTest.recording(alone), new PoseStack(), 0, 1F);
        List<String> interrupted = new ArrayList<>() {
            @Override
            public boolean add(String call) {
                // On the first recorded call only, another chain is drawn mid-way with a pose
                // shifted 5 on x; if the two draws shared scratch state, the outer calls would
                // differ from alone.
                if (isEmpty()) ClavisChains.render(RenderingModsTest.recording(new ArrayList<>()), inner, 0, 1F);
                return super.add(call);
            }
        };
        ClavisChains.render(RenderingModsTest.recording(interrupted), new PoseStack(), 0, 1F);
        assertEquals(alone, interrupted);
    }

    @Test
    void batchRemovalKeepsTheSurvivorsInOrderAndRemovesAtTheEnd() {
        List<Integer> values = new ArrayList<>(List.of(0, 1, 2, 3, 4));
        Iterator<Integer> scan = new BatchRemovalCollection<>(values).iterator();
        // remove before any next has no element to remove.
        assertThrows(IllegalStateException.class, scan::remove);
        while (scan.hasNext()) {
            if (scan.next() % 2 == 1) {
                scan.remove();
                assertThrows(IllegalStateException.class, scan::remove);
                // Removals are deferred: the backing list keeps all five elements while the scan
                // runs.
                assertEquals(5, values.size());
            }
        }
        // Once the scan is exhausted, the marked elements are gone and 0, 2, 4 keep their order.
        assertEquals(List.of(0, 2, 4), values);
        assertFalse(scan.hasNext());
        assertThrows(NoSuchElementException.class, scan::next);
    }

    @Test
    void visualDistanceHidesOnlyWhenOnAndBeyondTheLimit() {
        BlockEntity tile = new BlockEntity(new BlockPos(0, 0, 0), null);
        // The camera is 3 blocks from the block centre (0.5, 0.5, 0.5), a squared distance of 9;
        // the limits 9 and 8.99 straddle that value, and equality keeps the tile visible.
        Vec3 camera = new Vec3(0.5, 0.5, 3.5);
        assertFalse(VisualDistance.hide(tile, camera, true, 9));
        assertTrue(VisualDistance.hide(tile, camera, true, 8.99));
        // With the switch off nothing is hidden, whatever the limit.
        assertFalse(VisualDistance.hide(tile, camera, false, 8.99));
    }
}
