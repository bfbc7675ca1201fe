/*
 * Watches a RemoteMediaClient once, right after a cast session starts. Every other callback
 * override only forwards to the superclass. Through the owning CastConnectionListener it reaches
 * the activity to launch and learns whether to finish it.
 */
package app.cast.ui;

import android.content.Intent;

import cast.l.media.ActivityExpandedControls;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Class for adding listener before the media starts playing to navigate user to
 * the expanded controls activity
 */
public final class RemoteCallback extends RemoteMediaClient.Callback {
    /**
     * Supplies the activity to start from and the finishAfter flag.
     */
    public final CastConnectionListener owner;
    /**
     * Kept so the callback can remove itself from the same client it was registered on.
     */
    public final RemoteMediaClient client;

    public RemoteCallback(final CastConnectionListener owner, final RemoteMediaClient client) {
        this.owner = owner;
        this.client = client;
    }

    @Override
    public final void onAdBreakStatusUpdated() {
        super.onAdBreakStatusUpdated();
    }

    @Override
    public final void onMetadataUpdated() {
        super.onMetadataUpdated();
    }

    @Override
    public final void onPreloadStatusUpdated() {
        super.onPreloadStatusUpdated();
    }

    @Override
    public final void onQueueStatusUpdated() {
        super.onQueueStatusUpdated();
    }

    @Override
    public final void onSendingRemoteMediaRequest() {
        super.onSendingRemoteMediaRequest();
    }

    /** Opens the expanded controls (ActivityExpandedControls) on the first status update, then unregisters */
    @Override
    public final void onStatusUpdated() {
        super.onStatusUpdated();
        CastConnectionListener listener = this.owner;
        Intent intent = new Intent(listener.activity, ActivityExpandedControls.class);
        listener.activity.startActivity(intent);
        // The activity is finished only after startActivity, so the expanded controls are already
        // launched when the caller closes.
        if (listener.finishAfter) {
            listener.activity.finish();
        }

        // Unregistering makes each callback one-shot, so later status updates do not open the
        // expanded controls again.
        this.client.unregisterCallback(this);
    }
}
