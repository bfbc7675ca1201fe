// Stands in for androidx.core.view.inputmethod.InputContentInfoCompat's base impl (MultiTypeHolder library role; declaration only).
package E1;

import android.content.ClipDescription;
import android.net.Uri;

public class c_2 {
    public c_2(Uri contentUri, int kind, ClipDescription description, Uri linkUri) {
    }
}
