// Stands in for androidx.core.view.ViewCompat's static view maps as R8 left them (read, never used; declaration only).
package compat;

import java.util.WeakHashMap;

public final class ViewCompatTags {
    public static WeakHashMap viewMap;
    public static WeakHashMap registry;
}
