/*
 * Callback for mediation start-up during onboarding that decides whether an interstitial is
 * requested before the splash is left. Each method first resolves the live onboarding screen
 * through activityRef and gives up if it is gone, finishing or has no ContinueLock. Either the
 * interstitial step is marked done at once, or an InterstitialLoader is built whose
 * SplashInterstitialListener marks it done later.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cast.l.media.ActivityOnBoarding;

import iart.com.mymediation.InterstitialLoader;
import iart.com.mymediation.InterstitialTask;
import iart.com.mymediation.MediationInitCallback;
import iart.com.mymediation.NativeAdManager;

import i1.ContinueLock;

public final class InterstitialRequestCallback implements MediationInitCallback
{
    public final ActivityOnBoarding activity;
    /**
     * When false, onDone marks the interstitial step done without loading an ad.
     */
    public final boolean showInterstitial;

    public InterstitialRequestCallback(ActivityOnBoarding activity,
                                boolean showInterstitial) {
        this.activity = activity;
        this.showInterstitial = showInterstitial;
    }
    @Override
    public final void onReady() {
        ActivityOnBoarding activity = (ActivityOnBoarding) this.activity.activityRef.get();
        // onReady needs no ad, so it releases the interstitial condition of the lock right away.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && activity.continueLock != null) {
            Log.d("ActivityOnBoarding", "Is not required to show Interstitial");
            ContinueLock continueLock = activity.continueLock;
            continueLock.setInterstitialDone();
        }
    }
    @Override
    public final void onDone() {
        ActivityOnBoarding activity = (ActivityOnBoarding) this.activity.activityRef.get();
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || activity.continueLock == null) {
            return;
        }
        NativeAdManager.getInstance(activity.getApplication());
        if(this.showInterstitial) {
            activity.mediationHandle = new InterstitialLoader(activity, "post_splash",
                    new SplashInterstitialListener(activity));
            Log.d("ActivityOnBoarding", "Request one interstitial");
            InterstitialLoader loader = activity.mediationHandle;
            (loader.timeoutHandler = new Handler(Looper.getMainLooper())).postDelayed(new InterstitialTask(loader, 1), 10000);
            loader.loadIfNotCapped();
        }
        else
            activity.continueLock.setInterstitialDone();
    }

}
