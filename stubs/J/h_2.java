// Stands in for androidx.core.view.ContentInfoCompat.Compat (MultiTypeHolder library role; declaration only).
package J;

import android.content.ClipData;
import android.view.ContentInfo;

public interface h_2 {
    ClipData b();

    int getFlags();

    ContentInfo j();

    int k();
}
