// Stands in for kotlinx.coroutines.flow.internal.SafeCollector (MultiTypeHolder library role; declaration only).
package c3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.FlowCollector;

public class j_2<T> implements FlowCollector<T> {
    public j_2(FlowCollector<T> collector, CoroutineContext collectContext) {
    }

    @Override
    public Object emit(T value, Continuation<? super Unit> continuation) {
        // Drops the value, unlike kotlinx SafeCollector, which forwards it to the wrapped
        // collector.
        return null;
    }

    public void releaseIntercepted() {
    }
}
