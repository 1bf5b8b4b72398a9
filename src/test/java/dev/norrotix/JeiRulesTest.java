/*
 * Drives the JEI start scheduler JeiStartupJobs, the button layout, two readiness gates, the
 * startup work queue and the retrying FutureDataWork through their static or plain entry points.
 * Frame times are passed in as nanosecond values built from S, so the timing rules are checked
 * without waiting. Jobs and callbacks append to the shared log list, and the assertions compare
 * that list in order. Nothing resets the static scheduler between these tests, and each scheduler
 * test ends with pending() false.
 */
package dev.norrotix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

/** The rules the JEI start, its button, its gates and its startup work rest on. */
class JeiRulesTest {
    /**
     * One second in nanoseconds, the unit frame times are given in; the two-second start rule
     * spans 2 * S.
     */
    static final long S = 1_000_000_000L;
    final Object session = new Object();
    final Object other = new Object();
    /**
     * Filled by jobs, queue batches and FutureDataWork callbacks, then compared in order.
     */
    final List<String> log = new ArrayList<>();

    /**
     * step() logs and returns true once it has run steps times, so job(2) answers false and then
     * true; description() reports the count so far, which progress() shows as "passo 1" after one
     * step.
     */
    JeiStartupJobs.Job job(int steps) {
        return new JeiStartupJobs.Job() {
            int done;
            public boolean step() { log.add("step"); return ++done >= steps; }
            public String description() { return "passo " + done; }
            public void cancel() { log.add("cancel"); }
        };
    }

    /**
     * Posts a ready frame each second from from to to, both ends included: frames(0, S) posts two
     * frames, and frames(4 * S, 4 * S) posts one.
     */
    void frames(long from, long to) {
        for (long t = from; t <= to; t += S) JeiStartupJobs.frame(session, true, t);
    }

    @Test
    void startRequestsBelongToTheSessionThatQueuedTheStartAndAnotherSessionCancelsIt() {
        // Before anything is deferred, a request finds nothing to start.
        assertFalse(JeiStartupJobs.request(session));
        // With the third argument true the start waits for a manual request, and progress stays
        // empty meanwhile.
        JeiStartupJobs.defer(() -> job(1), session, true);
        assertEquals("", JeiStartupJobs.progress());
        // Only the session given to defer may request; another session and null are refused.
        assertFalse(JeiStartupJobs.request(other));
        assertFalse(JeiStartupJobs.request(null));
        assertTrue(JeiStartupJobs.request(session));
        // After the request the owning session no longer reports awaiting, while another session
        // still does.
        assertFalse(JeiStartupJobs.awaitingManualRequest(session));
        assertTrue(JeiStartupJobs.awaitingManualRequest(other));
        // A frame from another session cancels the queued start, after which the owning session
        // reports awaiting again.
        JeiStartupJobs.frame(other, true, 0);
        assertFalse(JeiStartupJobs.pending());
        assertTrue(JeiStartupJobs.awaitingManualRequest(session));
    }

    @Test
    void theStartStepsAfterThreeReadyFramesSpanningTwoSecondsCountedAgainWhenTheWorldIsNotReady() {
        // With false no request is needed, and progress shows the terrain-waiting message until
        // ready frames arrive.
        JeiStartupJobs.defer(() -> job(2), session, false);
        assertEquals("Carregando receitas JEI: aguardando terreno", JeiStartupJobs.progress());
        // Frames at 0 and S make two ready frames: enough for the preparing message but not for a
        // step.
        frames(0, S);
        assertEquals("Carregando receitas JEI: preparando", JeiStartupJobs.progress());
        // A not-ready frame at 1.5 s restarts the count, so the frames at 2 s and 3 s only begin a
        // new run and nothing steps.
        JeiStartupJobs.frame(session, false, 3 * S / 2);
        frames(2 * S, 3 * S);
        assertTrue(log.isEmpty());
        // The third ready frame, at 4 s, closes a two-second span from 2 s, so job(2) steps once.
        frames(4 * S, 4 * S);
        assertEquals("Carregando receitas JEI: passo 1", JeiStartupJobs.progress());
        // The next ready frame runs the second step, which finishes the job; the scheduler empties
        // and progress returns to "".
        frames(5 * S, 5 * S);
        assertEquals(List.of("step", "step"), log);
        assertFalse(JeiStartupJobs.pending());
        assertEquals("", JeiStartupJobs.progress());
    }

    @Test
    void aFailingNativeStartIsStoppedAndAHeldOneHandsOverToThePhasedStart() {
        // On the third ready frame the start runs and throws LinkageError; the stop callback runs
        // and nothing stays pending.
        JeiStartupJobs.defer(() -> ManualJeiLaunch.job(() -> { throw new LinkageError("plugin"); }, () -> log.add("stop")),
                session, false);
        frames(0, 2 * S);
        assertEquals(List.of("stop"), log);
        assertFalse(JeiStartupJobs.pending());
        // Outside a running start, handoff is refused.
        assertFalse(JeiStartupJobs.handoff(() -> job(1), session));
        // This start hands over from inside itself, so handoff returns true and stop is not called
        // a second time.
        JeiStartupJobs.defer(() -> ManualJeiLaunch.job(
                () -> log.add("handoff " + JeiStartupJobs.handoff(() -> job(1), session)), () -> log.add("stop")), session, false);
        frames(0, 2 * S);
        // After the handoff, progress shows the plugin step, and the handed-over job steps on the
        // very next ready frame without a new two-second wait.
        assertEquals("Carregando receitas JEI: preparando plugins", JeiStartupJobs.progress());
        frames(3 * S, 3 * S);
        assertEquals(List.of("stop", "handoff true", "step"), log);
        assertFalse(JeiStartupJobs.pending());
    }

    @Test
    void theJeiButtonSitsRightOfTheContainerOrInTheTopRightCorner() {
        // The first two screens expect the button at y 125 beside the container; the 320 by 240
        // screen expects x 172, y 4, the top-right placement.
        assertEquals(new JeiButtonLayout(336, 125, 136), JeiButtonLayout.position(480, 270, 328));
        assertEquals(new JeiButtonLayout(674, 125, 144), JeiButtonLayout.position(900, 270, 400));
        assertEquals(new JeiButtonLayout(172, 4, 144), JeiButtonLayout.position(320, 240, 248));
    }

    @Test
    void effectClicksAndCobbledexWarmUpWaitOnlyWhenEveryConditionHolds() {
        Object helpers = new Object();
        Object runtime = new Object();
        // Ready only with both objects non-null and both flags false.
        assertTrue(JeiEffectClickGate.ready(helpers, runtime, false, false));
        assertFalse(JeiEffectClickGate.ready(null, runtime, false, false));
        assertFalse(JeiEffectClickGate.ready(helpers, null, false, false));
        // block is true for this combination alone; each following line flips one argument and
        // expects false.
        assertTrue(CobbledexWarmupGate.block(true, true, false, true, true));
        assertFalse(CobbledexWarmupGate.block(false, true, false, true, true));
        assertFalse(CobbledexWarmupGate.block(true, false, false, true, true));
        assertFalse(CobbledexWarmupGate.block(true, true, true, true, true));
        assertFalse(CobbledexWarmupGate.block(true, true, false, false, true));
        assertFalse(CobbledexWarmupGate.block(true, true, false, true, false));
    }

    @Test
    void startupQueueResumesUnfinishedBatchesAndDropsAFailingOwnersWorkWhenItsHandlerAgrees() {
        StartupWorkQueue queue = new StartupWorkQueue();
        // The handler agrees to drop work only for owner "ruim"; for "bom" it declines, so that
        // failure escapes step (last assertion).
        queue.errorHandler((owner, failure) -> owner.equals("ruim"));
        // Both batches are registered under "ruim", so when the first throws the second is dropped
        // too and "y" never reaches the log.
        queue.withOwner("ruim", () -> {
            queue.add(new ListBatchWork<>(List.of("x"), value -> { throw new IllegalStateException(value); }, "ruim"));
            queue.add(new ListBatchWork<>(List.of("y"), log::add, "ruim 2"));
        });
        queue.withOwner("bom", () -> queue.add(new ListBatchWork<>(List.of("a", "b", "c"), log::add, "bom")));
        // step(deadline, maximum) first reaches the failing batch and drops the "ruim" work,
        // leaving the "bom" batch at 0 of 3.
        queue.step(Long.MAX_VALUE, 2);
        assertEquals("bom: 0 / 3", queue.description());
        // With at most two items per step, the next call handles a and b (2 / 3), and the one
        // after finishes c and empties the queue.
        queue.step(Long.MAX_VALUE, 2);
        assertEquals("bom: 2 / 3", queue.description());
        queue.step(Long.MAX_VALUE, 2);
        assertFalse(queue.pending());
        assertEquals(List.of("a", "b", "c"), log);
        // A deadline already past leaves no time to work, so the batch reports unfinished.
        assertFalse(new ListBatchWork<>(List.of("z"), log::add, "tarde").step(System.nanoTime() - 1, 5));
        queue.withOwner("bom", () -> queue.add(new ListBatchWork<>(List.of("z"), value -> { throw new IllegalStateException(value); }, "bom")));
        assertThrows(IllegalStateException.class, () -> queue.step(Long.MAX_VALUE, 1));
    }

    @Test
    void lootDataIsRequestedAgainAfterACancelOrTimeoutAndAbandonedAfterThreeAttempts() {
        // Clock read by FutureDataWork, moved by hand in nanoseconds.
        long[] now = {0};
        List<CompletableFuture<byte[]>> futures = new ArrayList<>(List.of(new CompletableFuture<>()));
        // Arguments in order: current future (the last in the list), the request action, a retry
        // action that appends a fresh future, the data consumer, the message sink and the clock.
        FutureDataWork<byte[]> work = new FutureDataWork<>(futures::getLast, () -> log.add("pedido"),
                () -> futures.add(new CompletableFuture<>()), data -> log.add("dados"), log::add, () -> now[0]);
        // The first step sends the request; an unanswered future keeps step returning false.
        assertFalse(work.step(0, 1));
        // A cancelled future counts as attempt 1 of 3, and the work requests again with a new
        // future.
        futures.getLast().cancel(false);
        assertFalse(work.step(0, 1));
        assertFalse(work.step(0, 1));
        // Half a second is not yet a timeout; each 30-second jump afterwards exceeds the wait,
        // giving attempts 2 and 3, and after the third the work gives up by returning true without
        // ever logging "dados".
        now[0] = S / 2;
        assertFalse(work.step(0, 1));
        now[0] += 30 * S;
        assertFalse(work.step(0, 1));
        assertFalse(work.step(0, 1));
        now[0] += 30 * S;
        assertTrue(work.step(0, 1));
        assertEquals(List.of("pedido", "Recepção ALI cancelada (tentativa 1 / 3)", "pedido",
                "Tempo de recepção ALI esgotado (tentativa 2 / 3)", "pedido",
                "Tempo de recepção ALI esgotado (tentativa 3 / 3)"), log);
        log.clear();
        // An already failed future ends the work on its first step with one error message and no
        // data; this constructor takes no clock.
        assertTrue(new FutureDataWork<byte[]>(() -> CompletableFuture.failedFuture(new IllegalStateException()),
                () -> {}, () -> {}, data -> log.add("dados"), log::add).step(0, 1));
        assertEquals(List.of("Dados ALI terminaram com erro; a integração de loot pode ficar incompleta."), log);
    }
}
