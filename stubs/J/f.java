// Stands in for androidx.core.view.ContentInfoCompat.BuilderCompat (MultiTypeHolder library role; declaration only).
package J;

import android.net.Uri;
import android.os.Bundle;

public interface f {
    void f(Uri linkUri);

    void setFlags(int flags);

    void setExtras(Bundle extras);

    i_2 build();
}
