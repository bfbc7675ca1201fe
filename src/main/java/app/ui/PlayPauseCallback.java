/*
 * Keeps the play button icon in step with the remote client. On each status update it shows the
 * pause icon while the client reports playing and the play icon otherwise, and skips the change
 * while the overlay view is null.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cast.l.media.ActivityExpandedControls;
import cast.l.media.R;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class PlayPauseCallback extends RemoteMediaClient.Callback {
    public final ActivityExpandedControls controls;

    public PlayPauseCallback(ActivityExpandedControls controls) {
        this.controls = controls;
    }

    @Override
    public final void onStatusUpdated() {
        super.onStatusUpdated();
        // Unlike the other callbacks, this uses the held activity directly, with no weak-reference
        // or finishing check.
        ActivityExpandedControls activity = this.controls;
        if (activity.remoteMediaClient.isPlaying()) {
            Log.d("ExpandedControls","changed to playing");
            View v = activity.controlsView;
            if (v != null) {
                ((ImageView) v.findViewById(R.id.iv_play)).setImageDrawable(activity.getDrawable(R.drawable.ic_pause_white_opaque_36dp));
            }
        }
        if (!activity.remoteMediaClient.isPlaying()) {
            Log.d("ExpandedControls","changed to paused");
            View v = activity.controlsView;
            if (v != null) {
                ((ImageView) v.findViewById(R.id.iv_play)).setImageDrawable(activity.getDrawable(R.drawable.ic_play_arrow_white_36dp));
            }
        }
    }

}
