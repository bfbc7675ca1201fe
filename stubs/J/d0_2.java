// Stands in for androidx.core.view.ViewCompat's static view map as R8 left it (read, never used; declaration only).
package J;

import java.util.WeakHashMap;

public final class d0_2 {
    public static WeakHashMap a;
}
