// Stands in for androidx.core.view.inputmethod.InputContentInfoCompat's API 25 impl (MultiTypeHolder library role; declaration only).
package M;

import android.content.ClipDescription;
import android.net.Uri;

public class g_2 {
    public g_2(Uri contentUri, ClipDescription description, Uri linkUri) {
    }
}
