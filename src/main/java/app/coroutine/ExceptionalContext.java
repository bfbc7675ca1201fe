/*
 * Wraps a CoroutineContext together with a Throwable; fold, get, minusKey and plus all delegate to
 * the wrapped context and never read the throwable.
 */
package app.coroutine;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.CoroutineContext;

public final class ExceptionalContext implements CoroutineContext {

    public final CoroutineContext context;
    public final Throwable throwable;

    public ExceptionalContext(CoroutineContext context, Throwable throwable) {
        this.throwable = throwable;

        this.context = context;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return context.fold(initial, operation);
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        return context.minusKey(key);
    }

    @Override
    public final Element get(Key key) {
        return context.get(key);
    }

    /**
     * As with minusKey, the result is the wrapped context's own result rather than a new
     * ExceptionalContext, so the throwable is not carried into the combined context.
     */
    @Override
    public final CoroutineContext plus(CoroutineContext other) {
        return context.plus(other);
    }
}
