/*
 * Checks the helpers behind the media patches: the background slot that builds TV players, the
 * latest-only volume queue, photo decoding, bounded preparation, browser paint gating and frame
 * ownership, held seeks, skin retry backoff and the Somake menu lifecycle. Tests that use the
 * game's real worker call await, which keeps running the game thread's queued tasks until a
 * condition holds. The other tests use the hand-run Queue executor, so work moves from worker to
 * delivery only when the test calls run(). Callbacks record into plain lists so that order and
 * counts can be asserted.
 */
package dev.norrotix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.maxhenkel.camera.TextureCache;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.Test;
import org.watermedia.api.player.videolan.VideoPlayer;
import org.watermedia.api.render.RenderAPI;
import org.watermedia.videolan4j.player.base.AudioApi;

class MediaRulesTest {
    final Minecraft minecraft = Minecraft.getInstance();

    /**
     * Polls up to 500 times, 10 ms apart (about five seconds), running the queued game tasks each
     * round, and fails if the condition is still false.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            minecraft.runAllTasks();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    void tvPlayerIsBuiltOnAWorkerHandedOverOnceAndDisposedWithItsTv() throws InterruptedException {
        AsyncResourceSlot<VideoPlayer> slot = new AsyncResourceSlot<>();
        // Right after submit, preparing() reports false; the slot becomes ready once the build and
        // the queued game tasks finish.
        WaterPlayerPreparation.submit(slot);
        assertFalse(WaterPlayerPreparation.preparing());
        await(slot::ready);
        // take hands the player out once, and a second take returns null.
        VideoPlayer player = slot.take();
        assertNull(slot.take());
        assertTrue(RenderAPI.exists(player.texture()));

        AsyncResourceSlot<VideoPlayer> released = new AsyncResourceSlot<>();
        WaterPlayerPreparation.submit(released);
        await(released::ready);
        VideoPlayer[] disposed = new VideoPlayer[1];
        // Closing a slot that holds a ready player disposes it through the callback, deleting its
        // texture; a later submit leaves the slot not ready.
        released.close(ready -> WaterPlayerPreparation.dispose(disposed[0] = ready));
        WaterPlayerPreparation.submit(released);
        assertFalse(released.ready());
        assertFalse(RenderAPI.exists(disposed[0].texture()));
    }

    @Test
    void tvVolumeGoesToVlcOnTheWorkerKeepingOnlyTheLatest() throws InterruptedException {
        assertFalse(WaterVolumeWork.active());
        // enter returns the earlier flag and exit restores it, so nested entries unwind to the
        // outer state.
        boolean previous = WaterVolumeWork.enter();
        assertTrue(WaterVolumeWork.active());
        WaterVolumeWork.exit(previous);
        assertFalse(WaterVolumeWork.active());

        AudioApi audio = new AudioApi();
        List<Integer> applied = new ArrayList<>();
        ReentrantLock lock = new ReentrantLock();
        // The applier sets the volume through AudioVolumePolicy and records each value it applies.
        LatestVolumeQueue<AudioApi> queue = new LatestVolumeQueue<>(WaterVolumeWork.WORKER, lock, (target, volume) -> {
            AudioVolumePolicy.apply(target, volume, WaterAudioAccess.INSTANCE);
            synchronized (applied) {
                applied.add(volume);
            }
        }, Throwable::printStackTrace);
        // 50, 20 and 0 are queued while the lock is held; only 0 is applied (applied starts with
        // 0), so the latest request replaces earlier ones, and 0 mutes.
        lock.lock();
        try {
            assertTrue(queue.request(audio, 50));
            assertTrue(queue.request(audio, 20));
            assertTrue(queue.request(audio, 0));
        } finally {
            lock.unlock();
        }
        await(() -> audio.isMute());
        assertEquals(0, audio.volume());
        // 40 unmutes and sets the volume, making the applied list [0, 40].
        assertTrue(queue.request(audio, 40));
        await(() -> !audio.isMute());
        assertEquals(40, audio.volume());
        synchronized (applied) {
            assertEquals(List.of(0, 40), applied);
        }
    }

    @Test
    void cameraPhotosAreDecodedInTheBackgroundAndAddedOnTheGameThread() throws Exception {
        // A player is set before the request; the decoded photo is not in the cache at once and
        // appears after the game-thread tasks run.
        minecraft.player = new LocalPlayer(new ClientLevel(), new ClientPacketListener());
        BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        UUID id = UUID.randomUUID();
        CameraPhotoPreparation.request(id, png.toByteArray());
        assertNull(TextureCache.instance().getImage(id));
        await(() -> TextureCache.instance().getImage(id) != null);
    }

    /** Runs queued tasks when told to. */
    private static final class Queue implements Executor {
        final List<Runnable> tasks = new ArrayList<>();
        /**
         * When true, execute throws RejectedExecutionException instead of queuing the task.
         */
        boolean reject;

        @Override
        public void execute(Runnable task) {
            if (reject) throw new RejectedExecutionException();
            tasks.add(task);
        }

        /**
         * Copies, then clears, so tasks queued while these run wait for the next call.
         */
        void run() {
            List<Runnable> now = new ArrayList<>(tasks);
            tasks.clear();
            now.forEach(Runnable::run);
        }
    }

    @Test
    void boundedPreparationLimitsWorkAndDiscardsStaleOrUndeliverableValues() {
        Queue worker = new Queue();
        Queue delivery = new Queue();
        List<String> consumed = new ArrayList<>();
        List<String> discarded = new ArrayList<>();
        List<Throwable> failures = new ArrayList<>();
        // At most one value in flight; discarded gets values that never reach a consumer, and
        // failures gets the errors.
        BoundedPreparation<String> preparation = new BoundedPreparation<>(1, worker, delivery, discarded::add, failures::add);
        assertTrue(preparation.submit(() -> "a", consumed::add));
        // With "a" in flight, a second submit is refused.
        assertFalse(preparation.submit(() -> "b", consumed::add));
        worker.run();
        // Invalidating after "a" is made but before delivery makes the delivery discard it as
        // stale.
        preparation.invalidate();
        delivery.run();
        assertEquals(List.of("a"), discarded);
        // A throwing supplier is reported once to failures, and nothing is consumed.
        assertTrue(preparation.submit(() -> { throw new IOException("bad photo"); }, consumed::add));
        worker.run();
        assertEquals(1, failures.size());
        assertTrue(preparation.submit(() -> "c", consumed::add));
        // A delivery that refuses discards "c" and counts the refusal as a second failure.
        delivery.reject = true;
        worker.run();
        assertEquals(List.of("a", "c"), discarded);
        assertEquals(2, failures.size());
        delivery.reject = false;
        // On the normal path only "d" reaches the consumer.
        assertTrue(preparation.submit(() -> "d", consumed::add));
        worker.run();
        delivery.run();
        assertEquals(List.of("d"), consumed);
    }

    @Test
    void asyncSlotRefusesWhileBusyAndDisposesWhatArrivesAfterClose() {
        List<String> disposed = new ArrayList<>();
        AsyncResourceSlot<String> slot = new AsyncResourceSlot<>();
        // begin claims the slot, a second begin is refused while it is busy, and rejected() frees
        // it.
        assertTrue(slot.begin());
        assertFalse(slot.begin());
        slot.rejected();
        assertTrue(slot.begin());
        // After close, a value that arrives late goes straight to the dispose callback; take
        // returns null and begin is refused.
        slot.close(disposed::add);
        slot.complete("late", disposed::add);
        assertEquals(List.of("late"), disposed);
        assertNull(slot.take());
        assertFalse(slot.begin());
        AsyncResourceSlot<String> failed = new AsyncResourceSlot<>();
        failed.begin();
        // fail also leaves the slot refusing begin.
        failed.fail();
        assertFalse(failed.begin());
    }

    @Test
    void latestVolumeQueueStopsWhenClosedAndWhenTheWorkerRefuses() throws InterruptedException {
        Queue worker = new Queue();
        List<Integer> applied = new ArrayList<>();
        List<Throwable> failures = new ArrayList<>();
        LatestVolumeQueue<String> queue = new LatestVolumeQueue<>(worker, new ReentrantLock(), (target, volume) -> {
            if (volume < 0) throw new IllegalArgumentException("volume");
            applied.add(volume);
        }, failures::add);
        // An applier exception goes to the failure handler and the queue keeps working, so 30 is
        // applied next.
        queue.request("tv", -1);
        worker.run();
        assertEquals(1, failures.size());
        queue.request("tv", 30);
        worker.run();
        assertEquals(List.of(30), applied);
        // A refusing worker makes request return false.
        worker.reject = true;
        assertFalse(queue.request("tv", 10));
        worker.reject = false;
        queue.request("tv", 60);
        // 60 is queued, but closing before the worker runs discards it; requests after close are
        // refused, and applied stays [30].
        queue.close();
        worker.run();
        assertFalse(queue.request("tv", 70));
        assertEquals(List.of(30), applied);
    }

    @Test
    void browserPaintGateMergesHeldRectanglesAndRepaintsWholeOnBadOnes() {
        BrowserPaintGate gate = new BrowserPaintGate();
        Rectangle[] first = {new Rectangle(0, 0, 8, 8)};
        // The first paint, at time 0, comes back as the same array.
        assertSame(first, gate.accept(first, 8, 8, false, false, 0, 10));
        // A paint at time 1 is held (null), and the gate is still not ready at time 2.
        assertNull(gate.accept(new Rectangle[] {new Rectangle(1, 1, 1, 1)}, 8, 8, false, false, 1, 10));
        assertFalse(gate.ready(2, 10));
        // With the fifth argument true at time 3, the held rectangle is released merged with the
        // new one: (1,1,1,1) and (4,2,1,2) span x 1 to 5 and y 1 to 4, giving (1,1,4,3), and
        // nothing is left pending.
        assertArrayEquals(new Rectangle[] {new Rectangle(1, 1, 4, 3)},
                gate.accept(new Rectangle[] {new Rectangle(4, 2, 1, 2)}, 8, 8, false, true, 3, 10));
        assertNull(gate.pendingRectangles());
        // (6,6,4,4) runs past the 8 by 8 view, so the whole view is repainted.
        assertArrayEquals(new Rectangle[] {new Rectangle(0, 0, 8, 8)},
                gate.accept(new Rectangle[] {new Rectangle(6, 6, 4, 4)}, 8, 8, false, false, 4, 10));
        // A width change to 9 passes the paint through unchanged.
        Rectangle[] resized = {new Rectangle(0, 0, 1, 1)};
        assertSame(resized, gate.accept(resized, 9, 8, false, false, 5, 10));
    }

    @Test
    void ownedFrameRefusesShortBuffersAndPendingPaintsLeaveTheQueueWhenDone() {
        OwnedBrowserFrame frame = new OwnedBrowserFrame();
        // A 2 by 2 frame at four bytes per pixel needs 16 bytes, so 15 are refused.
        assertFalse(frame.store(java.nio.ByteBuffer.allocate(15), 2, 2));
        assertTrue(frame.store(java.nio.ByteBuffer.allocate(16), 2, 2));
        assertTrue(frame.pending());
        // discard drops both the pending flag and the buffer.
        frame.discard();
        assertFalse(frame.pending());
        assertNull(frame.buffer());

        int[] calls = new int[2];
        // A paint returning false leaves the queue after one flush, and one returning true is
        // called again: "done" gets 1 > 5, false, and runs once; "waiting" gets 1 > 0, true, and
        // runs twice, giving {1, 2}.
        PendingBrowserPaint done = () -> ++calls[0] > 5;
        PendingBrowserPaint waiting = () -> ++calls[1] > 0;
        PendingBrowserPaints.schedule(done);
        PendingBrowserPaints.schedule(waiting);
        PendingBrowserPaints.flush();
        PendingBrowserPaints.flush();
        assertArrayEquals(new int[] {1, 2}, calls);
        // The queue is reached through static calls, so the paint still queued is cancelled here.
        PendingBrowserPaints.cancel(waiting);
    }

    @Test
    void seekRequestsWaitForAPlayerAndDieWithTheTv() {
        PendingPlayerSeek seek = new PendingPlayerSeek();
        // A request with the first argument true returns true and leaves nothing to consume.
        assertTrue(seek.request(true, false));
        assertFalse(seek.consume(true, false));
        // With the first argument false the request is held: consuming with false does nothing,
        // and the next consume with true returns true, once.
        assertFalse(seek.request(false, false));
        assertFalse(seek.consume(false, false));
        assertTrue(seek.consume(true, false));
        assertFalse(seek.consume(true, false));
        // A consume with the second argument true drops the held request, leaving nothing pending.
        seek.request(false, false);
        assertFalse(seek.consume(true, true));
        assertFalse(seek.pending());
    }

    @Test
    void missingSkinBackoffLastsItsClampedTimeAndFollowsCauses() {
        AtomicLong now = new AtomicLong();
        // The clock is an AtomicLong read in nanoseconds; 16 is passed as given.
        HttpRetryBackoff backoff = new HttpRetryBackoff(16, now::get);
        String url = "https://skins.example/a.png";
        // A 404 found as the cause of a wrapping RuntimeException still blocks the URL.
        backoff.failed(url, new RuntimeException(new IOException("Unexpected HTTP status: 404 for " + url)), 1);
        assertTrue(backoff.blocked(url));
        // By 15 seconds the block has ended.
        now.set(TimeUnit.SECONDS.toNanos(15));
        assertFalse(backoff.blocked(url));
        // A 500 does not block.
        backoff.failed(url, new IOException("Unexpected HTTP status: 500 for " + url), 60);
        assertFalse(backoff.blocked(url));
        // A URL longer than 2048 characters is not blocked, even on a 404.
        String longUrl = "https://" + "a".repeat(2_048);
        backoff.failed(longUrl, new IOException("Unexpected HTTP status: 404 for " + longUrl), 60);
        assertFalse(backoff.blocked(longUrl));
    }

    @Test
    void somakeMenusSurviveNestedTemporaryOpeningsOnly() {
        List<Object> menus = new ArrayList<>();
        List<Object> overlays = new ArrayList<>();
        // Hands the lifecycle the lists it removes from and prunes.
        SomakeMenuLifecycle.register(menus, overlays);
        int[] disposed = {0};
        // Counts disposals; the browser stays live until the first one.
        SomakeBrowserState menu = new SomakeBrowserState() {
            public boolean hasLiveBrowser() { return disposed[0] == 0; }
            public String browserKind() { return "menu"; }
            public void disposeBrowser() { disposed[0]++; }
        };
        menus.add(menu);
        overlays.add("not a screen");
        // begin returns a token for each opening, and these two are nested.
        int outer = SomakeMenuLifecycle.begin("audio");
        int inner = SomakeMenuLifecycle.begin("overlay");
        SomakeMenuLifecycle.end(inner);
        // Removing the menu while the outer opening is still open does not dispose it.
        SomakeMenuLifecycle.removed(menu);
        SomakeMenuLifecycle.end(outer);
        assertEquals(0, disposed[0]);
        // Once every opening has ended, removal disposes the menu once and drops it from menus.
        SomakeMenuLifecycle.removed(menu);
        assertEquals(List.of(), menus);
        assertEquals(1, disposed[0]);
        // prune keeps the string entry, which is not a browser state.
        SomakeMenuLifecycle.prune();
        assertEquals(List.of("not a screen"), overlays);
    }
}
