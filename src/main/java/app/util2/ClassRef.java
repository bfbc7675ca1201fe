/*
 * Pairs a Class with a callback; the constructor always takes the callback from N_2.b.
 */
package app.util2;

import androidx.lifecycle.N_2;

import kotlin.jvm.functions.Function1;

public final class ClassRef {
    public final Class type;
    public final Function1 callback;

    public ClassRef(Class type) {
        this.type = type;
        this.callback = N_2.b;
    }
}
