/*
 * Holds the conditions that must all hold before onboarding moves on: interstitial finished,
 * permissions granted, minimum time passed, visit counted, and loading screen shown. Callers set
 * flags and call tryRelease. The first call that finds all of them true marks the lock released.
 * It then either shows the ad overlay and displays a ready interstitial, or posts a DelayedAction
 * to the main looper when no ad is ready or the activity is in its paused state. Once released is
 * set, every later call returns at once.
 */
package i1;

import app.ui.DelayedAction;
import app.ui.SplashInterstitialListener;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cast.l.media.ActivityOnBoarding;
import cast.l.media.R;

import iart.com.mymediation.InterstitialLoader;

public final class ContinueLock {
    public SplashInterstitialListener host;
    public boolean interstitialDone;
    public boolean permissionsGranted;
    public boolean visitCounted;
    public boolean loadingScreenShown;
    public boolean released;
    public boolean minimumTimePassed;

    // Leaves onboarding once every condition is met.
    public void tryRelease() {
        // Makes sure the release path runs at most once.
        if (this.released) {
            return;
        }
        // Nothing happens while loadingScreenShown is false.
        if (this.loadingScreenShown) {
            // The state dump is logged on every check while the screen is shown, so each call
            // records which flag is still false.
            StringBuilder sb = new StringBuilder("\n\nis_loading_screen_visible: true\nis_insterstitial_loading_process_finished: ");
            sb.append(this.interstitialDone ? "true" : "false");
            sb.append("\nare_permissions_granted: ");
            sb.append(this.permissionsGranted ? "true" : "false");
            sb.append("\nminimum_time_passed: ");
            sb.append(this.minimumTimePassed ? "true" : "false");
            sb.append("\nvisit_counted: ");
            sb.append(this.visitCounted ? "true" : "false");
            sb.append("\nreleased: ");
            sb.append(this.released ? "true" : "false");
            sb.append("\n");
            Log.d("ContinueLock", sb.toString());
            if (this.interstitialDone && this.permissionsGranted && this.minimumTimePassed && this.visitCounted) {
                Log.d("ContinueLock", "Onboarding lock released!");
                // Set before the activity checks, so if the activity is gone, finishing or paused,
                // the release is used up without leaving onboarding, and later calls return early.
                this.released = true;
                ActivityOnBoarding activityOnBoarding = (ActivityOnBoarding) this.host.activity.activityRef.get();
                if (activityOnBoarding == null || activityOnBoarding.continueLock == null || activityOnBoarding.isDestroyed() || activityOnBoarding.isFinishing()) {
                    return;
                }
                if (activityOnBoarding.paused || activityOnBoarding.paused || activityOnBoarding.isFinishing() || activityOnBoarding.isDestroyed()) {
                    return;
                }
                InterstitialLoader interstitialLoader = activityOnBoarding.mediationHandle;
                // With no loader, an ad that isn't ready, or pausedState set, moving on is posted
                // to the main thread instead of showing an ad.
                if (interstitialLoader == null || !interstitialLoader.isReady() || activityOnBoarding.pausedState) {
                    new Handler(Looper.getMainLooper()).post(new DelayedAction(activityOnBoarding, 1));
                    return;
                } else {
                    // 0 is View.VISIBLE, so the overlay is shown before displayAd is called.
                    activityOnBoarding.findViewById(R.id.onboarding_ad_overlay).setVisibility(0);
                    activityOnBoarding.mediationHandle.displayAd(false);
                    return;
                }
            }
        }
    }

    /**
     * Sets the flag and re-checks, so a finished interstitial can be the last condition that
     * releases the lock.
     */
    public void setInterstitialDone() {
        Log.d("ContinueLock", "Interstitial loading process set as done");
        this.interstitialDone = true;
        tryRelease();
    }
}
