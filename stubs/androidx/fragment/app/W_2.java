// Stands in for androidx.fragment.app.FragmentManager (ads/mediation/DeferredTask type 1; library internals, declaration only).
package androidx.fragment.app;

public class W_2 {
    public BackCallback h;
    public Dispatcher g;

    public boolean x(boolean allowStateLoss) {
        return false;
    }

    public boolean L() {
        return false;
    }

    public static class BackCallback {
        public boolean a;
    }

    public static class Dispatcher {
        public void b() {
        }
    }
}
