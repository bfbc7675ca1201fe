package app.work.executor;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.scheduling.CoroutineScheduler;
import kotlinx.coroutines.scheduling.TasksKt;

public abstract class ExecutorDispatcher extends ExecutorCoroutineDispatcher {

    public final CoroutineScheduler queue;

    /**
     * The arguments go to the CoroutineScheduler this dispatcher owns.
     */
    public ExecutorDispatcher(int buffer, int maxSize, String name, long keepAliveTime) {
        queue = new CoroutineScheduler(buffer, maxSize, keepAliveTime, name);
    }

    /**
     * The context is ignored; every task goes to this queue as a non-blocking task.
     */
    @Override
    public final void dispatch(CoroutineContext context, Runnable runnable) {
        queue.dispatch(runnable, TasksKt.NonBlockingContext, false);
    }
}
