/*
 * Runnable base holding a scheduled time and a TaskContext, both public and reassignable after
 * construction.
 */
package app.work.executor;

import kotlinx.coroutines.scheduling.TaskContext;

public abstract class DelayedTask implements Runnable {
    public long scheduledTime;
    public TaskContext tag;

    public DelayedTask(long scheduledTime, TaskContext tag) {
        this.scheduledTime = scheduledTime;
        this.tag = tag;
    }
}
