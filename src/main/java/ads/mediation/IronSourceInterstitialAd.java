/*
 * Shows IronSource interstitials through the static SDK. The first loadAd of any instance, tracked
 * by the static initStarted, initializes the SDK through InitState and runs a WeakReferenceTask of
 * kind 0 for this provider, either at once or once init drains the queued actions. Later calls set
 * this provider's MultiTypeHolder as the interstitial listener and then either start a load or
 * report onAdLoaded when an ad is already ready. isAdReady and showAd only ask the SDK.
 */
package ads.mediation;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;

import app.ads.MultiTypeHolder;

import iart.com.mymediation.InitState;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public final class IronSourceInterstitialAd extends AdProvider {
    public String appKey;
    public boolean destroyed;
    /**
     * Static, so only the first loadAd in the process takes the init path.
     */
    public static boolean initStarted;

    public IronSourceInterstitialAd(Activity activity, AdCallback adListener) {
        super(activity, adListener);
    }

    @Override
    public final void destroy() {
        destroyed = true;
        // listener is set only by loadAd, so destroy leaves the SDK listener in place if this
        // provider never loaded.
        if (listener != null) {
            IronSource.removeInterstitialListener();
            listener = null;
        }
        super.destroy();
    }

    @Override
    public final boolean isAdReady() {
        return IronSource.isInterstitialReady();
    }

    public MultiTypeHolder listener;

    @Override
    public final void loadAd() {
        // A new holder of kind 3 for each load; its presence later tells destroy to remove the SDK
        // listener.
        listener = new MultiTypeHolder(this, 3);
        WeakReference<IronSourceInterstitialAd> ref = new WeakReference<>(this);
        if (!initStarted) {
            initStarted = true;
            Activity hostActivity = (Activity) activity;
            // Holds the provider weakly, so a queued task does not keep it alive.
            WeakReferenceTask loadTask = new WeakReferenceTask(ref, 0);
            if (InitState.initialized) {
                loadTask.run();
            } else {
                // queue the task until the SDK has been initialized
                LinkedList pending = InitState.pendingActions;
                pending.addLast(loadTask);
                // Only the caller that switches initializing on runs init and drains the queue;
                // any later caller only appends its task.
                if (!InitState.initializing) {
                    InitState.initializing = true;
                    if (hostActivity == null) {
                        // With no activity the SDK is not initialized, initializing stays true and
                        // the queued tasks stay queued.
                        Log.e("IronsourceInitialization", "IronSource requires an activity context to be initialized");
                    } else {
                        // init is treated as synchronous: the flags switch and the queue drains as
                        // soon as it returns.
                        IronSource.init(hostActivity, appKey);
                        InitState.initializing = false;
                        InitState.initialized = true;
                        IronSource.setConsent(true);
                        // Runs in insertion order, so tasks queued by earlier calls run before
                        // this call's own task.
                        while (pending.size() > 0) {
                            ((Runnable) pending.pollFirst()).run();
                        }
                    }
                }
            }
        } else {
            if (!IronSource.isInterstitialReady()) {
                // The listener is set before loadInterstitial, so the load result reaches this
                // provider.
                IronSource.setInterstitialListener(listener);
                IronSource.setConsent(true);
                IronSource.loadInterstitial();
            } else {
                // An ad is already cached, so the listener still moves to this provider before it
                // hears onAdLoaded and receives the later show events.
                IronSource.setInterstitialListener(listener);
                adListener.onAdLoaded();
            }
        }

    }

    @Override
    public final void showAd() {
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        } else {
            // Showing with no ready interstitial is reported as a failure.
            adListener.onAdFailed();
        }
    }
}
