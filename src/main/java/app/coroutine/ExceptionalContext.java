package app.coroutine;

import function.Operation;

import coroutines.Context;
import coroutines.ContextKey;
import coroutines.Element;

/**
 * Pairs a context with a throwable. Every context operation goes to the wrapped context, so the
 * throwable never changes lookups, folds or combinations.
 */
public final class ExceptionalContext implements Context {

    public final Context context;
    public final Throwable throwable;

    public ExceptionalContext(Context context, Throwable throwable) {
        this.throwable = throwable;

        this.context = context;
    }

    @Override
    public final Object fold(Object initial, Operation operation) {
        return context.fold(initial, operation);
    }

    @Override
    public final Context minusKey(ContextKey key) {
        return context.minusKey(key);
    }

    @Override
    public final Element get(ContextKey key) {
        return context.get(key);
    }

    @Override
    public final Context plus(Context other) {
        return context.plus(other);
    }
}
