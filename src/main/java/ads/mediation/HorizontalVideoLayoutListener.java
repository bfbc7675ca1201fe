/*
 * Adjusts the video view of a DirectAdInterstitialActivity when the player reports the video size.
 */
package ads.mediation;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.ViewGroup;

public final class HorizontalVideoLayoutListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final VideoPreparedListener owner;

    public HorizontalVideoLayoutListener(VideoPreparedListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Only landscape video changes the layout: 1920x1080 gets full width and wrapped height,
        // while 1080x1920 or a square video keeps the existing params.
        if (width > height) {
            Log.d("DirectAdInterstitialActivity", "Video Ad horizontal");
            // Reaches the activity through the VideoPreparedListener that registered this
            // listener.
            ViewGroup.LayoutParams params = owner.activity.videoView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            owner.activity.videoView.setLayoutParams(params);
        }
    }
}
