// Stands in for kotlin.coroutines.CoroutineContext.Key (library internals, declaration only).
package coroutines;

public interface ContextKey {
}
