// Stands in for androidx.lifecycle.MutableLiveData as R8 left it (app/loader; library internals, declaration only).
package androidx.lifecycle;

public class C_2 {
    protected void f() {
    }

    protected void g() {
    }

    public void h(D observer) {
    }

    public void i(Object value) {
    }

    public void d(t_2 owner, D observer) {
    }
}
