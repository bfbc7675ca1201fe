// Stands in for androidx.drawerlayout.widget.DrawerLayout under short names for the members, some of them
// package-private, that ActionBarDrawerToggle.toggle() calls (ClickDispatcher mode 2; declaration only).
package app.animation;

import android.view.View;

public class DrawerLayout {
    public int g(int gravity) {
        return 0;
    }

    public View d(int gravity) {
        return null;
    }

    public static boolean o(View drawer) {
        return false;
    }

    public static String j(int gravity) {
        return null;
    }

    public void b(View drawer) {
    }

    public void p(View drawer) {
    }
}
