// Stands in for kotlinx.coroutines.scheduling.TaskContext as R8 left it (app/work/executor; library internals, declaration only).
package androidx.work;

public interface o_2 {
}
