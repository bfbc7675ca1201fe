// Stands in for androidx.lifecycle's DefaultLifecycleObserver as R8 left it (iart/com/mymediation/MyMediation$6; library internals, declaration only).
package androidx.lifecycle;

public interface e_2 {
    void a(t_2 owner);

    void c(t_2 owner);

    void d(t_2 owner);

    void e(t_2 owner);

    void f(t_2 owner);

    void onResume();
}
