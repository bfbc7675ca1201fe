// Stands in for androidx.lifecycle.SavedStateHandleSupport's savedStateHandlesVM initializer (app/util2; library internals, declaration only).
package androidx.lifecycle;

import kotlin.jvm.functions.Function1;

public final class N_2 implements Function1 {
    public static N_2 b;

    public Object invoke(Object extras) {
        return null;
    }
}
