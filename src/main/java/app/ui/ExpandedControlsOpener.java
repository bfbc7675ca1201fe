/*
 * Waits for the first remote media status update after a load, then shows ActivityExpandedControls
 * over the host activity, optionally finishing the host. It unregisters itself from the
 * RemoteMediaClient on both paths of a status update, so it acts at most once. All other callbacks
 * only pass through to the base class.
 */
package app.ui;

import android.content.Intent;

import cast.l.media.ActivityExpandedControls;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class ExpandedControlsOpener extends RemoteMediaClient.Callback {
	public final CastTranscodeListener owner;
	/**
	 * Needed to unregister this callback from the same client it was registered on.
	 */
	public final RemoteMediaClient client;

	public ExpandedControlsOpener(final CastTranscodeListener castTranscodeListener,
			final RemoteMediaClient remoteMediaClient) {
		super();
		this.owner = castTranscodeListener;
		this.client = remoteMediaClient;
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

	@Override
	public final void onStatusUpdated() {
		super.onStatusUpdated();
		CastTranscodeListener castTranscodeListener = this.owner;
		CastActivity castActivity = castTranscodeListener.host;
		CastActivity castActivity2 = (CastActivity) castActivity.activityRef.get();
		// A host that is gone never comes back, so the callback unregisters here too.
		if (castActivity2 == null || castActivity2.isDestroyed() || castActivity2.isFinishing()) {
			this.client.unregisterCallback(this);
			return;
		}
		Intent intent = new Intent(castActivity2, ActivityExpandedControls.class);
		castActivity2.startActivity(intent);
		// Comes from the CastTranscodeListener; true finishes the host once the controls activity
		// has been started.
		boolean finishAfterCompleted = castTranscodeListener.finishAfter;
		if (finishAfterCompleted) {
			castActivity2.finish();
		}
		this.client.unregisterCallback(this);
	}
}
