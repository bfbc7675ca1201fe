package app.coroutine;

import coroutines.Continuation;
import coroutines.EmptyContext;
import coroutines.Context;

/**
 * One shared continuation with the empty context; any result passed to resumeWith is discarded.
 */
public final class EmptyContinuation implements Continuation
{
    public static final EmptyContinuation INSTANCE;

    static
    {
        INSTANCE = new EmptyContinuation();
    }

    @Override
    public final Context getContext()
    {
        return EmptyContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object arg)
    {
    }
}
