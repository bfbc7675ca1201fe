// Stands in for androidx.appcompat.view.menu.CascadingMenuPopup's fields (MultiTypeHolder library role; declaration only).
package androidx.appcompat.view.menu;

import android.os.Handler;

import java.util.List;

public class g_2 {
    public Handler g;
    public List<Object> i;
}
