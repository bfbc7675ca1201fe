/*
 * Runs a list of view property animations as one unit: start() pushes the shared duration,
 * interpolator and listener onto each item and then starts it, and cancel() stops them all. The
 * started flag guards both calls, so a second start() does nothing, and neither does a cancel()
 * before any start().
 */
package animation;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import android.view.animation.Interpolator;

import androidx.appcompat.widget.N1_2;

import java.util.ArrayList;

public final class AnimationGroup {

    public final ArrayList<ViewPropertyAnimatorCompat> items;
    public ViewPropertyAnimatorListener listener;
    public Interpolator interpolator;
    public final N1_2 updateListener;
    /**
     * -1 means unset; start() overrides an item's own duration only when this is zero or more.
     */
    public long duration = -1;
    public boolean started;

    public AnimationGroup() {
        this.updateListener = new N1_2(this);
        this.items = new ArrayList<>();
    }

    public final void cancel() {
        if (!started) return;
        for (ViewPropertyAnimatorCompat entry : items) {
            entry.cancel();
        }
        started = false;
    }


    public final void start() {
        if (started) return;
        for (ViewPropertyAnimatorCompat entry : items) {
            if (duration >= 0) {
                entry.setDuration(duration);
            }
            Interpolator interpolator = this.interpolator;
            if (interpolator != null) {
                entry.setInterpolator(interpolator);
            }
            if (listener != null) {
                // Each item gets the shared updateListener, not listener itself, and nothing is
                // attached while listener is null.
                entry.setListener(updateListener);
            }
            entry.start();
        }
        started = true;
    }
}
