// Stands in for kotlin.coroutines.Continuation as merged into app/coroutine (library internals, declaration only).
package coroutines;

public interface Continuation {
    Context getContext();

    void resumeWith(Object result);
}
