// Stands in for androidx.lifecycle.LifecycleOwner as R8 left it (library internals, declaration only).
package androidx.lifecycle;

public interface t_2 {
}
