/*
 * A shared, stateless Continuation whose context is always the empty coroutine context and whose
 * resumeWith discards whatever result or exception it receives.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.CoroutineContext;

public final class EmptyContinuation implements Continuation
{
    public static final EmptyContinuation INSTANCE;

    static
    {
        INSTANCE = new EmptyContinuation();
    }

    @Override
    public final CoroutineContext getContext()
    {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object arg)
    {
    }
}
