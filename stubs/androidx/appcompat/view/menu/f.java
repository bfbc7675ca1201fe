// Stands in for CascadingMenuPopup.CascadingMenuInfo as R8 left it (MultiTypeHolder library role; declaration only).
package androidx.appcompat.view.menu;

public class f {
    public MenuBuilder b;
}
