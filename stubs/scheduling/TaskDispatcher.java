// Stands in for kotlinx.coroutines.CoroutineDispatcher (app/work/executor; library internals, declaration only).
package scheduling;

import runtime.TaskContext;

public abstract class TaskDispatcher {
    public abstract void dispatch(TaskContext context, Runnable runnable);
}
