/*
 * Back-press callback whose action can also be run directly through execute; type chooses the
 * action. Type 0, built from a WeakReference, closes a DirectAdInterstitialActivity that is still
 * alive and starts enabled. Type 1, built from a W_2, calls methods on that object and starts
 * disabled.
 */
package ads.mediation;

import androidx.fragment.app.W_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import iart.com.mymediation.interstitialsads.DirectAdInterstitialActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DeferredTask extends androidx.activity.OnBackPressedCallback {
    public boolean ready;
    public final CopyOnWriteArrayList pending = new CopyOnWriteArrayList<>();
    public int type;
    public Function0<Unit> callback;
    /**
     * Holds a WeakReference for type 0 and a W_2 for type 1; execute casts it according to type.
     */
    public Object target;

    @Override
    public final void handleOnBackPressed() {
        // A back press runs exactly what a direct call to execute runs.
        execute();
    }

    public final void execute() {
        switch (this.type) {
            case 0:
                DirectAdInterstitialActivity activity = (DirectAdInterstitialActivity) ((WeakReference) target).get();
                // Skips closeAd once the activity has been collected, is finishing or is
                // destroyed.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.closeAd();
                }
                break;
            default:
                // Every type other than 0 takes this path.
                W_2 task = (W_2) target;
                task.x(true);
                if (task.h.a) {
                    task.L();
                } else {
                    task.g.b();
                }
                break;
        }
    }

    public DeferredTask(boolean readyStart) {
        // The flag becomes the enabled state of the OnBackPressedCallback and is also kept in
        // ready.
        super(readyStart);
        this.ready = readyStart;
    }

    public DeferredTask(WeakReference view) {
        // Enabled from the start, so back presses reach closeAd at once.
        this(true);
        this.type = 0;
        this.target = view;
    }

    public DeferredTask(W_2 f) {
        // Starts disabled, so back presses are not handled until it is enabled.
        this(false);
        this.type = 1;
        this.target = f;

    }

}
