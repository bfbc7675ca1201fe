// Stands in for androidx.lifecycle.SavedStateHandleSupport's savedStateHandlesVM initializer (app/util2; library internals, declaration only).
package androidx.lifecycle;

import functions.Callback;

public final class N_2 implements Callback {
    public static N_2 b;
}
