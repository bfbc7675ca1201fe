/*
 * Hides the audio button of a DirectAdInterstitialActivity once its video finishes.
 */
package ads.mediation;

import android.media.MediaPlayer;
import android.view.View;

import iart.com.mymediation.R;
import iart.com.mymediation.interstitialsads.DirectAdInterstitialActivity;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final DirectAdInterstitialActivity activity;

    public VideoCompletionListener(DirectAdInterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // GONE removes the button set up by VideoPreparedListener from the layout once playback
        // ends, so it takes no space.
        this.activity.findViewById(R.id.canvix_audio_button).setVisibility(View.GONE);
    }
}
