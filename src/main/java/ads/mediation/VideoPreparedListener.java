/*
 * Sets up a DirectAdInterstitialActivity's video ad once the player is prepared. It hides the
 * container view, starts the player muted, adds the size listener and wires the audio button, then
 * starts playback.
 */
package ads.mediation;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import iart.com.mymediation.R;
import iart.com.mymediation.interstitialsads.DirectAdInterstitialActivity;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final DirectAdInterstitialActivity activity;

    public VideoPreparedListener(DirectAdInterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        View contain = this.activity.findViewById(R.id.container);
        contain.setVisibility(View.GONE);
        // Playback starts muted; the ic_volume_up icon set below matches that state, which is what
        // ToggleClickListener checks for.
        mediaPlayer.setVolume(0f, 0f);

        // Lets HorizontalVideoLayoutListener give landscape videos full width.
        mediaPlayer.setOnVideoSizeChangedListener(new HorizontalVideoLayoutListener(this));
        ((ImageView) this.activity.findViewById(R.id.canvix_audio_button)).setImageResource(R.drawable.ic_volume_up);
        this.activity.findViewById(R.id.canvix_audio_button).setVisibility(View.VISIBLE);
        ((ImageView) this.activity.findViewById(R.id.canvix_audio_button)).setOnClickListener(new ToggleClickListener(0, this, mediaPlayer));

        VideoView v = this.activity.videoView;
        // If the activity has no videoView, the player stays prepared but does not start.
        if (v != null) v.start();


    }
}
