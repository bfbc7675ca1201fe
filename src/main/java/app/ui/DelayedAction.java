/*
 * Runnable for the onboarding screen whose type picks one of two jobs. Type 0 tells the screen's
 * ContinueLock that the minimum wait is over, and any other type replaces onboarding with
 * ActivityMain. SplashInterstitialListener posts type 1 to the main looper after the ad closes.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cast.l.media.ActivityMain;
import cast.l.media.ActivityOnBoarding;

import i1.ContinueLock;

public final class DelayedAction implements Runnable  {
    public final ActivityOnBoarding activity;
    public final int type;
    public DelayedAction(ActivityOnBoarding activity, int type){
        this.type=type;
        this.activity=activity;
    }
    @Override
    public final void run() {
        switch(type){
            case 0:
                ContinueLock continueLock;
                continueLock= activity.continueLock;
                // No lock means nothing is waiting for the timer, so the run does nothing.
                if (continueLock != null) {
                    Log.d("ContinueLock", "Minimum waiting time passed");
                    // The flag is set before tryRelease so the lock sees this condition as met.
                    continueLock.minimumTimePassed = true;
                    continueLock.tryRelease();
                }
                break;
            default:
                ActivityOnBoarding activity;
                activity=this.activity;
                Activity current = (ActivityOnBoarding) activity.activityRef.get();
                // A destroyed or finishing screen has already left, so ActivityMain is not started
                // again.
                if (current == null || current.isDestroyed() || current.isFinishing()) {
                    return;
                }
                Intent mainIntent = new Intent(activity.getApplicationContext(),
                        ActivityMain.class);
                // NEW_TASK is needed to start from the application context, and with CLEAR_TASK it
                // starts ActivityMain in a fresh task, so Back does not return to onboarding.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.getApplicationContext().startActivity(mainIntent);
                activity.finish();

        }


    }
}
