/*
 * Drives one externally delivered value through repeated step calls, which return true once the
 * value is accepted or an error has been reported. A step sends the request, then polls the
 * future; a cancellation, or thirty seconds without completion, resets and requests again, up to
 * three attempts, while an exceptional completion ends the work at once.
 */
package dev.norrotix;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.LongSupplier;
import java.util.function.Supplier;

/**
 * Bounded retry wrapper for external data, currently ALI loot data.
 */
public final class FutureDataWork<T> implements StartupWorkQueue.Work {
    /**
     * Nanosecond values for the default System::nanoTime clock: half a second before requesting
     * again after a cancellation, and thirty seconds allowed per attempt.
     */
    private static final long RETRY_DELAY = 500_000_000L;
    private static final long ATTEMPT_TIMEOUT = 30_000_000_000L;

    private final Supplier<CompletableFuture<T>> future;
    private final Runnable request;
    private final Runnable reset;
    private final Consumer<T> accept;
    private final Consumer<String> error;
    private final LongSupplier clock;

    /**
     * Attempt count, start time of the current attempt, earliest time the next step may act, and
     * whether a request is outstanding.
     */
    private int attempts;
    private long attemptedAt;
    private long retryAt;
    private boolean started;

    public FutureDataWork(
            Supplier<CompletableFuture<T>> future,
            Runnable request,
            Runnable reset,
            Consumer<T> accept,
            Consumer<String> error) {
        this(future, request, reset, accept, error, System::nanoTime);
    }

    FutureDataWork(
            Supplier<CompletableFuture<T>> future,
            Runnable request,
            Runnable reset,
            Consumer<T> accept,
            Consumer<String> error,
            LongSupplier clock) {
        this.future = future;
        this.request = request;
        this.reset = reset;
        this.accept = accept;
        this.error = error;
        this.clock = clock;
    }

    @Override
    public boolean step(long deadline, int maximum) {
        long now = clock.getAsLong();
        if (now < retryAt) return false;

        CompletableFuture<T> current = future.get();
        if (current.isDone()) {
            if (current.isCancelled()) return retry(now, "Recepção ALI cancelada", true);
            if (current.isCompletedExceptionally()) {
                error.accept("Dados ALI terminaram com erro; a integração de loot pode ficar incompleta.");
                return true;
            }
            accept.accept(current.getNow(null));
            return true;
        }

        if (!started) {
            if (attempts >= 3) {
                error.accept("ALI não enviou os dados após três tentativas; a integração de loot pode ficar incompleta.");
                return true;
            }
            attempts++;
            attemptedAt = now;
            started = true;
            request.run();
            return false;
        }

        if (now - attemptedAt >= ATTEMPT_TIMEOUT) {
            return retry(now, "Tempo de recepção ALI esgotado", false);
        }
        return false;
    }

    private boolean retry(long now, String reason, boolean canceled) {
        // A cancellation seen before any request was sent still uses up an attempt.
        if (!started) attempts++;
        error.accept(reason + " (tentativa " + attempts + " / 3)");
        if (attempts >= 3) return true;
        reset.run();
        started = false;
        // Example: a timeout on attempt 1 reports "(tentativa 1 / 3)", clears started and leaves
        // retryAt at now, so the next step sends attempt 2; after the third timeout attempts is 3
        // and the work ends without a reset.
        retryAt = now + (canceled ? RETRY_DELAY : 0L);
        return false;
    }

    @Override public String description() {
        // Shows attempt 1 before the first request raises the count from zero.
        return "aguardando dados de loot ALI (tentativa " + Math.max(1, attempts) + " / 3)";
    }
}
