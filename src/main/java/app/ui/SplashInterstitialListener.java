/*
 * Handles the outcomes of the post-splash interstitial for onboarding. Load success and load
 * failure both mark the interstitial step done on the screen's ContinueLock, so a failed ad still
 * lets onboarding continue. Closing the ad posts a DelayedAction of type 1 that opens
 * ActivityMain. Each callback first resolves the screen through activityRef and returns if it is
 * gone, destroyed or finishing, or has no lock.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cast.l.media.ActivityOnBoarding;


public final class SplashInterstitialListener
        implements iart.com.mymediation.InterstitialCallback {
    public final ActivityOnBoarding activity;

    public SplashInterstitialListener(ActivityOnBoarding activity) {
        this.activity = activity;
    }
    @Override
    public void onAdLoaded() {
        ActivityOnBoarding activity;
        activity = (ActivityOnBoarding) this.activity.activityRef.get();
        if (activity == null || activity.continueLock == null) {
            return;
        }
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        Log.d("ActivityOnBoarding", "Interstitial ad Loaded");
        activity.continueLock.setInterstitialDone();

    }
    @Override
    public void onAdFailed() {
        ActivityOnBoarding activity;
        activity = (ActivityOnBoarding) this.activity.activityRef.get();
        if (activity == null || activity.continueLock == null) {
            return;
        }
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        Log.d("ActivityOnBoarding", "Interstitial ad load failed");
        activity.continueLock.setInterstitialDone();

    }
    @Override
    public void onAdClosed() {
        ActivityOnBoarding activity;
        activity = (ActivityOnBoarding) this.activity.activityRef.get();
        if (activity == null || activity.continueLock == null) {
            return;
        }
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        Log.d("ActivityOnBoarding", "Interstitial ad closed");
        // Posting to the main looper runs the switch to ActivityMain on the UI thread after this
        // callback has returned.
        Handler handler = new Handler(Looper.getMainLooper());
        DelayedAction action = new DelayedAction(activity, 1);
        handler.post(action);
    }
}
