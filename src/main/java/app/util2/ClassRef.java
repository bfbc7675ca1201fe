package app.util2;

import androidx.lifecycle.N_2;

import functions.Callback;

public final class ClassRef {
    public final Class type;
    public final Callback callback;

    /**
     * The callback is always the shared N_2.b instance, whatever type is passed.
     */
    public ClassRef(Class type) {
        N_2 callback = N_2.b;
        this.type = type;
        this.callback =  callback;
    }
}
