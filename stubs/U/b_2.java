// Stands in for androidx.datastore.core.CorruptionHandler as R8 left it (MultiTypeHolder library role; declaration only).
package U;

public interface b_2<T> {
    T d(a_2 exception);
}
