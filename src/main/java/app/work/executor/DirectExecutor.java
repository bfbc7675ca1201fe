package app.work.executor;

import runtime.TaskContext;

import scheduling.TaskDispatcher;

public final class DirectExecutor extends TaskDispatcher {

    public static final DirectExecutor instance;

    static {
        instance = new DirectExecutor();
    }

    @Override
    public final void dispatch(TaskContext context, Runnable runnable) {
        // The context is ignored; tasks go to the shared ExecutorHolder dispatcher's queue at
        // secondary priority.
        ExecutorHolder.dispatcher.queue.submit(runnable, Priorities.secondary, false);
    }
}
