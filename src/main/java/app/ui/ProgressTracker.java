package app.ui;

import cast.l.media.ActivityExpandedControls;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class ProgressTracker implements RemoteMediaClient.ProgressListener {
    public final ActivityExpandedControls controls;

    public ProgressTracker(ActivityExpandedControls controls) {
        this.controls = controls;
    }

    @Override
    public final void onProgressUpdated(long j, long j1) {
        ActivityExpandedControls activity = controls.weakSelf.get();

        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            int i = Math.round(j / 1000.0F);

            if(activity.pendingAction == i)
                activity.retryCount += 1;
            else
                activity.pendingAction = i;

        }
    }
}
