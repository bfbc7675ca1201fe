// Stands in for kotlin.coroutines.EmptyCoroutineContext (library internals, declaration only).
package coroutines;

public final class EmptyContext {
    public static Context INSTANCE;
}
