// Stands in for androidx.core.util statics as R8 merged them (DebugUtils.buildShortClassTag, Preconditions.checkNotNull; library internals, declaration only).
package I;

public final class g_2 {
    public static void a(StringBuilder builder, Object object) {
    }

    public static void d(Object reference, String message) {
    }
}
