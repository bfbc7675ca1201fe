// Stands in for kotlin.coroutines.CoroutineContext as merged into app/coroutine (library internals, declaration only).
package coroutines;

import function.Operation;

public interface Context {
    Object fold(Object initial, Operation operation);

    Context minusKey(ContextKey key);

    Element get(ContextKey key);

    Context plus(Context other);
}
