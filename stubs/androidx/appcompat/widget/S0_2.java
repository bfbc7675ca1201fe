// Stands in for androidx.appcompat.widget.MenuItemHoverListener as R8 left it (MultiTypeHolder library role; declaration only).
package androidx.appcompat.widget;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public interface S0_2 {
    void c(MenuBuilder menu, MenuItem item);

    void g(MenuBuilder menu, MenuItem item);
}
