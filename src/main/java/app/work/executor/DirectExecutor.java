package app.work.executor;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.scheduling.DefaultScheduler;
import kotlinx.coroutines.scheduling.TasksKt;

public final class DirectExecutor extends CoroutineDispatcher {

    public static final DirectExecutor instance;

    static {
        instance = new DirectExecutor();
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable runnable) {
        // The context is ignored; tasks go to the default scheduler's queue as blocking tasks.
        DefaultScheduler.INSTANCE.dispatchWithContext$kotlinx_coroutines_core(runnable,
                TasksKt.BlockingContext, false);
    }
}
