// Stands in for kotlin.coroutines.CoroutineContext, the dispatch context of app/work/executor (library internals, declaration only).
package runtime;

public interface TaskContext {
}
