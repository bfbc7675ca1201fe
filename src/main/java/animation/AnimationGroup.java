package animation;

import viewcompat.AnimationListener;
import viewcompat.ViewAnimatorEntry;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.N1_2;

import java.util.ArrayList;

public final class AnimationGroup {

    public final ArrayList<ViewAnimatorEntry> items;
    public AnimationListener listener;
    public Interpolator interpolator;
    public final N1_2 updateListener;
    public long duration = -1;
    public boolean started;

    public AnimationGroup() {
        this.updateListener = new N1_2(this);
        this.items = new ArrayList<>();
    }

    public final void cancel() {
        if (!started) return;
        for (ViewAnimatorEntry entry : items) {
            entry.cancel();
        }
        started = false;
    }


    public final void start() {
        if (started) return;
        for (ViewAnimatorEntry entry : items) {
            View view;
            if (duration >= 0) {
                entry.setDuration(duration);
            }
            Interpolator interpolator = this.interpolator;
            if (interpolator != null && (view = (View) entry.viewRef.get()) != null) {
                view.animate().setInterpolator(interpolator);
            }
            if (listener != null) {
                entry.setListener(updateListener);
            }
            if ((view = (View) entry.viewRef.get()) != null) {
                view.animate().start();
            }
        }
        started = true;
    }
}
