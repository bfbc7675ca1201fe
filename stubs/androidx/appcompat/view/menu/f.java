// Stands in for CascadingMenuPopup.CascadingMenuInfo (MultiTypeHolder library role; declaration only).
package androidx.appcompat.view.menu;

public class f {
    public MenuBuilder b;
}
