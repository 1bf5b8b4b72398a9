/*
 * Runs prepare over the inputs in consecutive batches the size of the worker count. It waits for
 * each batch and calls publish for its inputs in list order on the calling thread before starting
 * the next batch. An exception from prepare becomes a failed Result instead of stopping the run,
 * while interruption or an Error aborts it. Closing the pool waits for its tasks.
 */
package dev.norrotix;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BiConsumer;

/**
 * Builds independent resource objects with a fixed worker limit while publishing their mutable
 * side effects one at a time on the caller's thread.
 */
public final class BoundedResourcePreparation {
  @FunctionalInterface
  public interface Prepare<I, O> {
    O apply(I input) throws Exception;
  }

  public record Result<T>(T value, Throwable failure) {}

  private BoundedResourcePreparation() {}

  public static <I, O> void run(
      List<I> inputs,
      int parallelism,
      Prepare<I, O> prepare,
      BiConsumer<I, Result<O>> publish
  ) {
    // For example, parallelism 8 gives 4 workers and 0 gives 1. With 10 inputs and 4 workers, the
    // batches are 0–3, 4–7 and 8–9.
    int workers = Math.max(1, Math.min(4, parallelism));
    try (ExecutorService executor = Executors.newFixedThreadPool(
        workers,
        Thread.ofPlatform().daemon().name("Lua resource preparation-", 0L).factory()
    )) {
      for (int start = 0; start < inputs.size(); start += workers) {
        int end = Math.min(inputs.size(), start + workers);
        ArrayList<Future<Result<O>>> pending = new ArrayList<>(end - start);
        for (int i = start; i < end; i++) {
          I input = inputs.get(i);
          pending.add(executor.submit(() -> {
            try {
              return new Result<>(prepare.apply(input), null);
            } catch (Exception exception) {
              return new Result<>(null, exception);
            }
          }));
        }

        for (int i = start; i < end; i++) {
          try {
            publish.accept(inputs.get(i), pending.get(i - start).get());
          } catch (InterruptedException interrupted) {
            // Cancels the rest of this batch, restores the interrupt flag and aborts the run.
            pending.forEach(future -> future.cancel(true));
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Resource preparation interrupted", interrupted);
          } catch (ExecutionException failure) {
            // The task catches every Exception, so any Error cause is rethrown unchanged.
            if (failure.getCause() instanceof Error error) throw error;
            throw new IllegalStateException(failure.getCause());
          }
        }
      }
    }
  }
}
