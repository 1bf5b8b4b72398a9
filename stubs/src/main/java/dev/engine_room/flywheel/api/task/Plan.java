// Stand-in for Flywheel's Plan: work for one frame, handed to a task executor.
package dev.engine_room.flywheel.api.task;

@FunctionalInterface
public interface Plan<C> {
    void execute(TaskExecutor taskExecutor, C context, Runnable onCompletion);
}
