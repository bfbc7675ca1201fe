// Stands in for androidx.lifecycle.ViewModel as R8 left it (app/loader; library internals, declaration only).
package androidx.lifecycle;

public abstract class U_2 {
    protected void b() {
    }
}
