package app.work.executor;

import runtime.TaskContext;

import scheduling.PooledDispatcher;

public abstract class ExecutorDispatcher extends PooledDispatcher {

    public final TaskQueue queue;

    /**
     * The arguments pass unchanged to the TaskQueue this dispatcher owns.
     */
    public ExecutorDispatcher(int buffer, int maxSize, String name, long keepAliveTime) {
        queue = new TaskQueue(buffer, maxSize, name, keepAliveTime);
    }

    /**
     * The context is ignored; every task goes to this queue at primary priority.
     */
    @Override
    public final void dispatch(TaskContext context, Runnable runnable) {
        queue.submit(runnable, Priorities.primary, false);
    }
}
