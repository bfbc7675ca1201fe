package app.loader;

import F1.n_2;

import androidx.core.util.DebugUtils;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.loader.content.d_2;
import androidx.loader.content.e_2;

/**
 * Ties one loader to observable data and acts as that loader's listener.
 */
public final class LoaderInfo extends MutableLiveData implements d_2 {
    public final Bundle args;
    public final e_2 loader;
    public LifecycleOwner lifecycleOwner;
    public n_2 observer;
    public e_2 pendingLoader;
    /**
     * Always 0, the same id passed to registerListener below.
     */
    public final int loaderId = 0;

    public LoaderInfo(e_2 loader) {
        this.args = null;
        this.loader = loader;
        this.pendingLoader = null;
        // Registers under id 0 to match loaderId.
        loader.registerListener(0, this);
    }

    // Starts loading once the data has active observers.
    @Override
    public final void onActive() {
        this.loader.startLoading();
    }

    // Stops loading once no observer is active.
    @Override
    public final void onInactive() {
        this.loader.stopLoading();
    }

    @Override
    public final void removeObserver(Observer target) {
        super.removeObserver(target);
        // Clearing the stored owner and observer leaves reobserve with nothing to register again
        // after removal.
        this.lifecycleOwner = null;
        this.observer = null;
    }

    // Resets the pending loader once a value has been delivered.
    @Override
    public final void setValue(Object object) {
        // The superclass takes the value first. Only then is the pending loader reset and dropped,
        // so it is reset at most once.
        super.setValue(object);
        e_2 pending = this.pendingLoader;
        if (pending != null) {
            pending.reset();
            this.pendingLoader = null;
        }
    }

    // Re-registers the stored observer with the stored lifecycle owner.
    public final void reobserve() {
        LifecycleOwner owner = this.lifecycleOwner;
        n_2 currentObserver = this.observer;
        if (owner != null && currentObserver != null) {
            // Calls super.removeObserver, not this one, so the stored owner and observer are not
            // cleared before the observe call below.
            super.removeObserver(currentObserver);
            observe(owner, currentObserver);
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(64);
        sb.append("LoaderInfo{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" #");
        sb.append(this.loaderId);
        sb.append(" : ");
        DebugUtils.buildShortClassTag(this.loader, sb);
        sb.append("}}");
        return sb.toString();
    }
}
