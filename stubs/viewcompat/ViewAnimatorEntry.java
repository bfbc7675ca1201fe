// Stands in for androidx.core.view.ViewPropertyAnimatorCompat as R8 left it (animation/AnimationGroup; declaration only).
package viewcompat;

import java.lang.ref.WeakReference;

public class ViewAnimatorEntry {
    public WeakReference viewRef;

    public void cancel() {
    }

    public void setDuration(long duration) {
    }

    public void setListener(AnimationListener listener) {
    }
}
