/*
 * Counts Cast progress reports that fall on the same rounded second as the previous report.
 * ExpandedControlsListener subtracts that count from the elapsed time it shows.
 */
package app.ui;

import cast.l.media.ActivityExpandedControls;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class ProgressTracker implements RemoteMediaClient.ProgressListener {
    public final ActivityExpandedControls controls;

    public ProgressTracker(ActivityExpandedControls controls) {
        this.controls = controls;
    }

    @Override
    public final void onProgressUpdated(long progressMs, long durationMs) {
        ActivityExpandedControls activity = controls.weakSelf.get();

        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            // Rounding is to the nearest second, so 4400 ms gives 4 and 4600 ms gives 5. Two
            // reports at 4400 ms add one to repeatCount, and a new second only updates
            // lastProgressSecond without resetting the count.
            int second = Math.round(progressMs / 1000.0F);

            if(activity.lastProgressSecond == second)
                activity.repeatCount += 1;
            else
                activity.lastProgressSecond = second;

        }
    }
}
