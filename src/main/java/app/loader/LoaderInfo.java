package app.loader;

import F1.n_2;

import I.g_2;

import android.os.Bundle;

import androidx.lifecycle.C_2;
import androidx.lifecycle.D;
import androidx.lifecycle.t_2;
import androidx.loader.content.d_2;
import androidx.loader.content.e_2;

/**
 * Ties one loader to observable data and acts as that loader's listener.
 */
public final class LoaderInfo extends C_2 implements d_2 {
    public final Bundle args;
    public final e_2 loader;
    public t_2 lifecycleOwner;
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
    public final void f() {
        this.loader.startLoading();
    }

    // Stops loading once no observer is active.
    @Override
    public final void g() {
        this.loader.stopLoading();
    }

    @Override
    public final void h(D target) {
        super.h(target);
        // Clearing the stored owner and observer leaves reobserve with nothing to register again
        // after removal.
        this.lifecycleOwner = null;
        this.observer = null;
    }

    // Resets the pending loader once a value has been delivered.
    @Override
    public final void i(Object object) {
        // The superclass takes the value first. Only then is the pending loader reset and dropped,
        // so it is reset at most once.
        super.i(object);
        e_2 pending = this.pendingLoader;
        if (pending != null) {
            pending.reset();
            this.pendingLoader = null;
        }
    }

    // Re-registers the stored observer with the stored lifecycle owner.
    public final void reobserve() {
        t_2 owner = this.lifecycleOwner;
        n_2 currentObserver = this.observer;
        if (owner != null && currentObserver != null) {
            // Calls super.h rather than this.h, so the stored owner and observer are not cleared
            // before the d call below.
            super.h(currentObserver);
            d(owner, currentObserver);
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
        g_2.a(sb, this.loader);
        sb.append("}}");
        return sb.toString();
    }
}
