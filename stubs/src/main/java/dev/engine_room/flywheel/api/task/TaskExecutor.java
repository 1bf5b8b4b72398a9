// Stand-in for Flywheel's TaskExecutor: runs tasks (on worker threads in Flywheel).
package dev.engine_room.flywheel.api.task;

public interface TaskExecutor {
    void execute(Runnable task);
}
