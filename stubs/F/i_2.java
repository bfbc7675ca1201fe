// Stands in for androidx.core.os.HandlerCompat's createAsync outline (MultiTypeHolder library role; declaration only).
package F;

import android.os.Handler;
import android.os.Looper;

public final class i_2 {
    public static Handler a(Looper looper) {
        return null;
    }
}
