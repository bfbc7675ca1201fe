// Stands in for androidx.appcompat.app.ActionBarDrawerToggle and its private drawer field (ClickDispatcher mode 2;
// declaration only).
package app.animation;

public class DrawerToggle {
    public DrawerLayout drawer;
}
