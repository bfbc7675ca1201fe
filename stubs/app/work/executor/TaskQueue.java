// Stands in for kotlinx.coroutines.scheduling.CoroutineScheduler (library internals, declaration only).
package app.work.executor;

import androidx.work.o_2;

public final class TaskQueue {
    public TaskQueue(int corePoolSize, int maxPoolSize, String name, long idleWorkerKeepAliveNs) {
    }

    public void submit(Runnable block, o_2 taskContext, boolean tailDispatch) {
    }
}
