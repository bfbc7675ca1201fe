// Stands in for androidx.datastore.core.CorruptionHandler (MultiTypeHolder library role; declaration only).
package U;

public interface b_2<T> {
    T d(a_2 exception);
}
