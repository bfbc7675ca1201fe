/*
 * Reacts to LibVLC player events for the video player screen and updates its views, saved state
 * and playback. Events are dropped once the screen is gone or finishing, or has no libVlc. Opening
 * restores tracks and delay and shows the controls. LengthChanged sizes the seek bar and seeks to
 * the saved step, and TimeChanged keeps the position text and bar in step. EndReached either exits
 * or shows a no-playback dialog.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import cast.l.media.ActivityVideoPlayer;
import cast.l.media.utils.Utils;
import cast.l.media.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.IOException;

import org.videolan.libvlc.MediaPlayer;

import i1.PreferenceStore;

public final class PlayerEventListener implements MediaPlayer.EventListener {
    public final ActivityVideoPlayer activity;
    public PlayerEventListener(ActivityVideoPlayer activity){
        this.activity=activity;
    }
    @Override
    public final void onEvent(MediaPlayer.Event e) {
        ActivityVideoPlayer activity=this.activity;
        ActivityVideoPlayer player = (ActivityVideoPlayer) activity.playerRef.get();
        // Events that arrive after the screen is gone or finishing are ignored, so no view of a
        // dead activity is touched.
        if (player == null || player.isDestroyed() || player.isFinishing() || player.libVlc == null) {
            return;
        }
        switch (e.type) {
            case MediaPlayer.Event.MediaChanged:
                Log.d("ActivityVideoPlayer", "Media Player MediaChanged");

                return;
            case MediaPlayer.Event.Opening:
                try {
                    // The descriptor is closed once the media is opening; a null descriptor throws
                    // NullPointerException, which is swallowed like an IOException.
                    player.fileDescriptor.close();
                } catch (IOException | NullPointerException ignored) {
                }
                Log.d("ActivityVideoPlayer", "Opening");
                // Saves the length under a per-video key, video_length_ followed by videoId.
                PreferenceStore.getInstance(player.getApplication()).putLong("video_length_" + player.videoId, activity.length);
                player.loadingLayout.setVisibility(View.GONE);

                // The tracks and the delay of the last stop come back. A subtitle track of -1, as at
                // the first start, turns subtitles off.
                player.mediaPlayer.setSpuTrack(player.spuTrack);
                // -1 leaves the player's own audio choice in place.
                if (player.audioTrack != -1) player.mediaPlayer.setAudioTrack(player.audioTrack);
                // The stored delay is scaled by 1000 before it is passed to setSpuDelay.
                player.mediaPlayer.setSpuDelay(player.subtitleDelay * 1000);
                player.showControls();
                // With paused set, the player pauses right after opening. The Playing event
                // repeats the check in case playback starts anyway.
                if (activity.paused) {
                    player.mediaPlayer.pause();
                }
                player.scheduleHide();


                return;
            case MediaPlayer.Event.Playing:
                Log.d("ActivityVideoPlayer", "onPlay");
                // Keeps the screen awake only while playing; the Paused case clears the flag
                // again.
                player.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                player.pauseButton.setVisibility(View.VISIBLE);
                player.playButton.setVisibility(View.INVISIBLE);
                if (activity.paused) {
                    player.mediaPlayer.pause();
                }
                return;
            case MediaPlayer.Event.Paused:
                Log.d("ActivityVideoPlayer", "Paused Event");
                player.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                player.pauseButton.setVisibility(View.INVISIBLE);
                player.playButton.setVisibility(View.VISIBLE);
                return;
            case MediaPlayer.Event.EndReached:
                Log.d("ActivityVideoPlayer", "EndReached");
                // time is still 0 when no time update ever arrived, which is treated as a
                // bad link. The user then gets a dialog that cannot be cancelled and whose only
                // button exits. A normal end closes the player directly.
                if (player.time == 0) {
                    Log.d("ActivityVideoPlayer", "End reached without playing video. Wrong link?");
                    MaterialAlertDialogBuilder builder;
                    builder = new MaterialAlertDialogBuilder(player)
                            .setTitle(activity.getString(R.string.player_no_playback_title))
                            .setMessage(activity.getString(R.string.player_no_playback_message));
                    builder.setCancelable(false);
                    builder.setNegativeButton(activity.getString(R.string.close),
                            new ExitClickListener(player));
                    builder.show();
                } else {
                    ActivityVideoPlayer.exitPlayer(player);
                }
                return;
            case MediaPlayer.Event.EncounteredError:
                Log.e("ActivityVideoPlayer", "EncounteredError");

                return;
            case MediaPlayer.Event.TimeChanged:
                // Keeps the latest position reported by the player, which EndReached later checks
                // against 0.
                player.time = e.getTimeChanged();
                int percent = activity.time > 0 ? player.currentSeconds() : 0;
                // Views are updated only when the derived value changes, so ticks that land on the
                // same value cause no redraw.
                if (percent != activity.savedProgress) {
                    activity.savedProgress = percent;
                    player.updateSeekBar(percent);
                    player.setTimeText(percent);
                }
                return;
            case MediaPlayer.Event.LengthChanged:
                player.length = e.getLengthChanged();
                Log.d("ActivityVideoPlayer", "Length changed " + player.length);
                // The bar has at most 200 steps: a 90 s video gets 90 and a 600 s video gets 200.
                player.maxProgress = Math.min(200, player.lengthSeconds());
                int currentTime = 0;
                // A maxProgress of 0, as when lengthSeconds is 0, would divide by zero, so
                // currentTime stays 0.
                if (player.maxProgress > 0) {
                    // Turns the saved step back into seconds, with integer division that rounds
                    // down. For example, 600 s with 200 steps and seekProgress 50 gives
                    // 600*50/200 = 150 s.
                    currentTime = player.lengthSeconds() * player.seekProgress / player.maxProgress;
                }
                // Bar, total time and controls are set up only for a known positive length, while
                // the time text and the seek below always run.
                if (player.length > 0) {
                    player.seekBar.setMax(player.maxProgress);
                    player.totalTimeView.setText(Utils.formatTime(player.lengthSeconds()));
                    player.updateSeekBar(currentTime);
                    if (player.controlsVisible) {
                        player.seekBar.setVisibility(View.VISIBLE);
                        player.currentTimeView.setVisibility(View.VISIBLE);
                        player.totalTimeView.setVisibility(View.VISIBLE);
                        player.controlBar.setVisibility(View.VISIBLE);
                    }
                }
                player.setTimeText(currentTime);
                // Seeks to the restored position; setTime takes milliseconds, so 150 s becomes
                // 150000.
                player.mediaPlayer.setTime(currentTime * 1000);
                return;
        }


    }
}
