package app.work.executor;

import androidx.work.o_2;

/**
 * Base for queued tasks. Both fields are non-final, so they can change after construction.
 */
public abstract class DelayedTask implements Runnable {
    public long scheduledTime;
    public o_2 tag;

    public DelayedTask(long scheduledTime, o_2 tag) {
        this.scheduledTime = scheduledTime;
        this.tag = tag;
    }
}
