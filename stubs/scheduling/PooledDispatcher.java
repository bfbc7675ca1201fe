// Stands in for kotlinx.coroutines.ExecutorCoroutineDispatcher (app/work/executor; library internals, declaration only).
package scheduling;

import runtime.TaskContext;

public abstract class PooledDispatcher {
    public abstract void dispatch(TaskContext context, Runnable runnable);
}
