/*
 * Drives the expanded controls screen from outside the activity. updateProgress turns a position
 * in seconds into the end-time label and a 0–100 progress value. The popup menu handler opens
 * ActivitySubtitlesDialog in one of three options for the media in RenderCastService.currentMedia,
 * and every dialog uses request code 1. The session callbacks only log, except that a session
 * ending stops the cast service and closes the screen. Shared state lives in RenderCastService's
 * static fields and in the activity's repeatCount, which ProgressTracker increments.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import cast.l.media.ActivityExpandedControls;
import cast.l.media.ActivitySubtitlesDialog;
import cast.l.media.R;
import cast.l.media.beaming.RenderCastService;
import cast.l.media.utils.Utils;

import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import playback.TrackInfo;
import i1.TrackList;

import org.videolan.libvlc.MediaPlayer;

public final class ExpandedControlsListener implements PopupMenu.OnMenuItemClickListener, SessionManagerListener {
    public final ActivityExpandedControls controls;

    public ExpandedControlsListener(ActivityExpandedControls expandedControls) {
        this.controls = expandedControls;
    }

    /**
     * n is a position in whole seconds, the same unit as the rounded playback length. Nothing is
     * updated unless the activity is alive and the remote client is playing.
     */
    public void updateProgress(int n) {
        ActivityExpandedControls activity = controls.weakSelf.get();
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            try {
                // A missing session or client, or a null controls view on the next lines, throws;
                // the exception is caught below and the update is skipped.
                RemoteMediaClient client = activity.castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient();
                if (client.isPlaying()) {
                    TextView textView = activity.controlsView.findViewById(R.id.tv_endtime);
                    textView.setVisibility(View.VISIBLE);
                    // Subtracts repeatCount, the number of progress reports that repeated the same
                    // rounded second (see ProgressTracker). For example, n=120 with repeatCount=5
                    // gives 115.
                    int n2 = n - activity.repeatCount;
                    if (activity.controlsView != null) {
                        String string = Utils.formatTime(n2);
                        ((TextView)activity.controlsView.findViewById(R.id.tv_endtime)).setText(string);
                    }

                    // playbackLength is divided by 1000 and rounded, so 95500 becomes 96. The
                    // percentage is then n2*100/progress, so 48 of 96 gives 50. A zero total does
                    // not throw, because float division yields infinity or NaN.
                    int progress = Math.round(RenderCastService.playbackLength / 1000.0f);
                    if(activity.controlsView != null) {
                        // Math.round turns the infinity from a zero total into Integer.MAX_VALUE
                        // and turns NaN into 0, and setProgress receives that value as is.
                        int to100 = Math.round((float) (n2 * 100) / progress);
                        ((ProgressBar)activity.controlsView.findViewById(R.id.pb_item)).setProgress(to100);
                    }

                }
            }
            catch (Exception e) {
                Log.e("ExpandedControls",e.getMessage());
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menu) {
        // Menu clicks use the held activity directly, without the weak-reference liveness check
        // used elsewhere.
        ActivityExpandedControls activity = this.controls;

        switch (menu.getItemId()) {
            // Every handled id returns true, even when currentMedia is null and no dialog opens.
            // Only ids not listed here return false, so the menu treats them as unhandled.
            case R.id.menu_search_subtitles: {
                // subtitles dialog for the current video
                if (RenderCastService.currentMedia != null) {
                    Intent intent = new Intent(activity, ActivitySubtitlesDialog.class);
                    Bundle bundle = new Bundle();
                    // Option 2 sends only the video name.
                    bundle.putString("video_name", RenderCastService.currentMedia.videoName);
                    bundle.putInt("subtitles_dialog_option", 2);
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent, 1);
                }
                break;
            }
            case R.id.menu_select_tracks: {
                // audio and subtitle track selection
                TrackInfo media = RenderCastService.currentMedia;
                if (media != null) {
                    MediaPlayer.TrackDescription[] spuTracks = media.spuTracks;
                    // A null track array becomes a null extra. Otherwise the array is wrapped in
                    // TrackList, which putSerializable needs to be Serializable.
                    TrackList spuList = spuTracks != null ? new TrackList(spuTracks) : null;
                    MediaPlayer.TrackDescription[] audioTracks = RenderCastService.currentMedia.audioTracks;
                    TrackList audioList = audioTracks != null ? new TrackList(audioTracks) : null;
                    TrackInfo current = RenderCastService.currentMedia;
                    int selectedAudio = current.selectedAudioTrack;
                    int selectedSpu = current.selectedSpuTrack;
                    Intent intent = new Intent(activity, ActivitySubtitlesDialog.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ourSerializableTracksDescriptorsSpu", spuList);
                    bundle.putSerializable("ourSerializableTracksDescriptorsAudio", audioList);
                    bundle.putInt("selected_audio_track", selectedAudio);
                    bundle.putInt("selected_spu_track", selectedSpu);
                    bundle.putString("video_name", RenderCastService.currentMedia.videoName);
                    bundle.putInt("subtitles_dialog_option", 1);
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent, 1);
                }
                break;
            }
            case R.id.menu_subtitle_delay: {
                // subtitle delay
                if (RenderCastService.currentMedia != null) {
                    Intent intent = new Intent(activity, ActivitySubtitlesDialog.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("subtitles_dialog_option", 3);
                    // The delay option always starts from 0, whatever delay is currently applied.
                    bundle.putLong("current_subtitles_delay", 0L);
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent, 1);
                }
                break;
            }
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onSessionEnded(Session session, int n) {
        Log.d("ExpandedControls","Session Ended");
        RenderCastService.stopCastService();

        ActivityExpandedControls activity = controls.weakSelf.get();
        if (!(activity == null || activity.isDestroyed() || activity.isFinishing())) {
            activity.castSession = null;
            RenderCastService.stopCastService();
            activity.finish();
        }
    }

    /**
     * No cleanup happens here; teardown waits for onSessionEnded. The remaining callbacks only
     * log.
     */
    @Override
    public void onSessionEnding(Session session) {
    }

    @Override
    public void onSessionResumeFailed(Session session, int n) {
        Log.d("ExpandedControls","Session Resume failed");
    }

    @Override
    public void onSessionResumed(Session session, boolean bl) {
        Log.d("ExpandedControls","Session Resumed");
    }

    @Override
    public void onSessionResuming(Session session, String string) {
        Log.d("ExpandedControls","Session Resuming");
    }

    @Override
    public void onSessionStartFailed(Session session, int n) {
        Log.d("ExpandedControls","Session Start failed");
    }

    @Override
    public void onSessionStarted(Session session, String string) {
        Log.d("ExpandedControls","Session Started");
    }

    @Override
    public void onSessionStarting(Session session) {
        Log.d("ExpandedControls","Session starting");
    }

    @Override
    public void onSessionSuspended(Session session, int n) {
        Log.d("ExpandedControls","Session Suspended");
    }


}
