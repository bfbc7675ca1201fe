// Stands in for androidx.core.view.ViewCompat.requestApplyInsets as R8 left it (app/animation; library internals, declaration only).
package compat;

import android.view.View;

public final class ViewCompat {
    public static void requestRedraw(View view) {
    }
}
