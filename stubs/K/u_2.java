// Stands in for androidx.core.view.accessibility.AccessibilityViewCommand (MultiTypeHolder library role; declaration only).
package K;

import android.view.View;

public interface u_2 {
    boolean perform(View view, m arguments);
}
