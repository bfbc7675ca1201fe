// Stands in for androidx.core.view.ContentInfoCompat (MultiTypeHolder library role; declaration only).
package J;

public class i_2 {
    public i_2(h_2 compat) {
    }
}
