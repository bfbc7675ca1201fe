/*
 * Acts as an interstitial callback that opens the tapped folder. onAdFailed and onAdClosed both
 * start fragment.nextActivity with the folder's name and id as extras. onAdLoaded does nothing,
 * because the ad still has to be shown and closed.
 */
package navigation;

import android.content.Intent;

import app.media.MediaListFragment;

import cast.l.media.ActivityMain;

import iart.com.mymediation.InterstitialCallback;

/**
 * Opens the folder a tap asked for once the interstitial shown before it is closed or fails.
 */
public final class OpenFolderAction implements InterstitialCallback {
    public final String name;
    public final String path;
    public final MediaListFragment fragment;
    public final ActivityMain activity;

    public OpenFolderAction(String name, String path, MediaListFragment fragment, ActivityMain activity) {
        this.name = name;
        this.path = path;
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onAdFailed() {
        open();
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClosed() {
        open();
    }

    private void open() {
        // nextActivity is read when the callback fires, not when this action is built.
        Intent intent = new Intent(activity, fragment.nextActivity);
        intent.putExtra("bucket_display_name", name);
        // The path goes out under "bucket_id", the same extra the grid tests pass when they open a
        // folder.
        intent.putExtra("bucket_id", path);
        activity.startActivity(intent);
    }
}
