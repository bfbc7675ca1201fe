/*
 * Acts as an interstitial callback that passes the stored title, url and logo to
 * VideoFragment.openVideo, either when the ad closes or when no ad could load.
 */
package navigation;

import app.cast.ui.VideoFragment;

import cast.l.media.ActivityMain;

import iart.com.mymediation.InterstitialCallback;

/**
 * Opens the stream a row tap asked for once the interstitial shown before it is closed or fails.
 */
public final class OpenStreamAction implements InterstitialCallback {
    public final VideoFragment fragment;
    public final ActivityMain activity;
    public final String title;
    public final String url;
    public final String logo;

    public OpenStreamAction(VideoFragment fragment, ActivityMain activity, String title, String url, String logo) {
        this.fragment = fragment;
        this.activity = activity;
        this.title = title;
        this.url = url;
        this.logo = logo;
    }

    @Override
    public void onAdFailed() {
        fragment.openVideo(title, url, logo);
    }

    /**
     * A loaded ad opens nothing yet; the stream opens only after onAdClosed.
     */
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClosed() {
        fragment.openVideo(title, url, logo);
    }
}
