// Stands in for androidx.appcompat.app.AppCompatDelegateImpl's action-mode fields (library internals, declaration only).
package app.animation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.view.ViewPropertyAnimatorCompat;

public class PopupHolder {
    public Panel panelView;
    public ViewPropertyAnimatorCompat fadeAnimator;
    public PopupWindow popupWindow;
    public ViewGroup container;

    /** Stands in for androidx.appcompat.widget.ActionBarContextView (reset = killMode). */
    public static class Panel extends View {
        public Panel(Context context) {
            super(context);
        }

        public void reset() {
        }
    }
}
