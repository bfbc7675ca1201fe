/*
 * Observes a lifecycle and does work only in onStart, where it reads the ads section of the
 * mediation config. MediationParsingCallback.onParsed stores that section once the config parses.
 */
package iart.com.mymediation;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import org.json.JSONObject;

/**
 * Lifecycle observer in which every callback except onStart has an empty body.
 */
class MediationLifecycleObserver implements DefaultLifecycleObserver {
    @Override
    public final void onCreate(LifecycleOwner owner) {

    }

    @Override
    public final void onPause(LifecycleOwner owner) {

    }

    @Override
    public final void onStop(LifecycleOwner owner) {

    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {

    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        // This holds the ads section from the last successful parse, read again at each start.
        JSONObject adsJson = MediationConfig.adsJson;
    }

    @Override
    public final void onResume(LifecycleOwner owner) {

    }
}
