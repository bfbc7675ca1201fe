// Stands in for androidx.appcompat.app.ActionBarDrawerToggle as R8 left it (ClickDispatcher mode 2; declaration only).
package app.animation;

public class DrawerToggle {
    public DrawerLayout drawer;
}
