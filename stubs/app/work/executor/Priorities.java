// Stands in for kotlinx.coroutines.scheduling.TasksKt (NonBlockingContext, BlockingContext; library internals, declaration only).
package app.work.executor;

import androidx.work.o_2;

public final class Priorities {
    public static o_2 primary;
    public static o_2 secondary;
}
