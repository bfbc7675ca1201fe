// Stands in for kotlin.coroutines.CoroutineContext.Element (library internals, declaration only).
package coroutines;

public interface Element {
}
