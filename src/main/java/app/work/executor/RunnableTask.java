/*
 * Wraps a Runnable as a DelayedTask; run executes it, and toString prints the task's class, hex
 * address, scheduled time and context.
 */
package app.work.executor;

import kotlinx.coroutines.DebugStringsKt;

import kotlinx.coroutines.scheduling.TaskContext;

public final class RunnableTask extends DelayedTask {
    public final Runnable task;

    public RunnableTask(Runnable task, long scheduledTime, TaskContext tag) {
        super(scheduledTime, tag);
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            task.run();
        } finally {
            // Runs even when the task throws; calling getClass on tag throws NullPointerException
            // if tag is null.
            tag.getClass();
        }
    }

    @Override
    public final String toString() {
        return "Task[" + task.getClass().getSimpleName() + "@" + DebugStringsKt.getHexAddress(task)
                + ", " + scheduledTime + ", " + tag + "]";
    }
}
