/*
 * Shows or hides the buffering progress bar in the expanded controls overlay as the Cast remote
 * media client reports changes. A status update shows the bar only while the player state is
 * buffering and hides it in every other state, and a preload update always hides it. Each callback
 * first resolves the activity through its weak reference and returns early if it is gone,
 * destroyed or finishing, then skips the view work while the overlay has not been inflated.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import cast.l.media.ActivityExpandedControls;
import cast.l.media.R;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class BufferingCallback extends RemoteMediaClient.Callback {
    public final ActivityExpandedControls controls;

    public BufferingCallback(ActivityExpandedControls controls) {
        this.controls = controls;
    }

    @Override
    public final void onPreloadStatusUpdated() {
        super.onPreloadStatusUpdated();


        ActivityExpandedControls activity = controls.weakSelf.get();
        if (activity == null || activity.isDestroyed() || activity.isFinishing())
            return;

        Log.d("ExpandedControls","HIDE buffering dialog");
        if (activity.controlsView != null)
            activity.controlsView.findViewById(R.id.pb_bufferring).setVisibility(View.INVISIBLE);

    }

    @Override
    public final void onStatusUpdated() {
        super.onStatusUpdated();

        ActivityExpandedControls activity = controls.weakSelf.get();
        if (activity == null || activity.isDestroyed() || activity.isFinishing())
            return;

        // The state is read through the held controls reference, not through the activity resolved
        // from the weak reference above.
        if (controls.remoteMediaClient.getPlayerState() == MediaStatus.PLAYER_STATE_BUFFERING) {
            Log.d("ExpandedControls", "SHOW buffering dialog");
            if (activity.controlsView != null) {
                activity.controlsView.findViewById(R.id.pb_bufferring).setVisibility(View.VISIBLE);
            }
        }
        else {
            Log.d("ExpandedControls", "HIDE buffering dialog");
            if (activity.controlsView != null) {
                activity.controlsView.findViewById(R.id.pb_bufferring).setVisibility(View.INVISIBLE);
            }
        }
    }

}
