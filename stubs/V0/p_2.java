// Stands in for CascadingMenuPopup's submenu hover Runnable (MultiTypeHolder library role; declaration only).
package V0;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.f;

public class p_2 implements Runnable {
    public p_2(Object holder, f next, MenuItem item, MenuBuilder menu, int kind) {
    }

    @Override
    public void run() {
    }
}
