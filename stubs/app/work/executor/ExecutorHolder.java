// Stands in for kotlinx.coroutines.scheduling.DefaultScheduler (library internals, declaration only).
package app.work.executor;

public final class ExecutorHolder {
    public static ExecutorDispatcher dispatcher;
}
