/*
 * Handles render-service cast events for one CastActivity. On a failure it shows an error dialog
 * that cannot be cancelled. On a successful start it registers a RemoteCallback on the session's
 * media client, and that callback later opens the expanded controls. The starting and stopping
 * events do nothing.
 */
package app.cast.ui;

import app.ui.CastActivity;
import app.ui.DialogClickListener;

import cast.l.media.R;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import renderer.RenderEventListener;

public final class CastConnectionListener implements RenderEventListener {
    public final CastActivity activity;
    /**
     * Passed on to RemoteCallback, which finishes the activity after opening the expanded controls
     * when this is true.
     */
    public final boolean finishAfter;

    public CastConnectionListener(final CastActivity activity, final boolean finishAfter) {
        this.activity = activity;
        this.finishAfter = finishAfter;
    }

    @Override
    public final void onCastFailed() {
        CastActivity activity = this.activity;
        // The dialog is shown only while the activity is alive, because a finishing or destroyed
        // activity cannot host a new window.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            MaterialAlertDialogBuilder alertError = new MaterialAlertDialogBuilder(activity).setTitle(activity.getString(R.string.cast_connecting_error));
            String message = activity.getString(R.string.cast_connecting_error_message);
            alertError.setMessage(message).setCancelable(false).setNegativeButton(activity.getString(R.string.app_dialog_close), new DialogClickListener(this, 5)).show();
        }
    }

    @Override
    public final void onCastStarting() {
    }

    @Override
    public final void onCastStarted(String s0, String s1) {
        RemoteMediaClient client = this.activity.castSession.getRemoteMediaClient();
        // The callback gets this listener so it can reach the activity, and the client so it can
        // unregister itself after the first status update.
        client.registerCallback(new RemoteCallback(this, client));
    }

    @Override
    public final void onCastStopped() {
    }
}
