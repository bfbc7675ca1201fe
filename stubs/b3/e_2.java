// Stands in for kotlinx.coroutines.flow.FlowCollector as R8 left it (MultiTypeHolder library role; declaration only).
package b3;

public interface e_2<T> {
}
