// Stands in for kotlinx.coroutines.flow.internal.SafeCollector as R8 left it (MultiTypeHolder library role; declaration only).
package c3;

import b3.e_2;

import kotlin.coroutines.CoroutineContext;

public class j_2<T> implements e_2<T> {
    public j_2(e_2<T> collector, CoroutineContext collectContext) {
    }

    public void releaseIntercepted() {
    }
}
