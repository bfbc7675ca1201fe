/*
 * Opens ActivityExpandedControls from the intent the grid records after a cast, and drives its
 * buttons against the session's RemoteMediaClient. For a video served directly as AVC, play,
 * forward, backward and stop change the receiver's pause state, position and mute, and the route
 * menu item ends the session and closes the screen. For an approved HEVC file the screen shows
 * progress instead of seek buttons, and its settings popup opens track and subtitle-delay screens
 * whose results reach the service's mediaPlayer. Another test checks that a destroyed controls
 * screen logs nothing when the receiver's status changes.
 */
package cast.l.media;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import cast.l.media.beaming.RenderCastService;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ExpandedControlsTest {
    private final CastRig rig = new CastRig();

    @After
    public void close() {
        rig.close();
    }

    /**
     * Builds the controls from the grid's next started intent, so it consumes that intent and must
     * follow a cast that recorded one.
     */
    private static ActivityExpandedControls open(ActivityBucketVideosBrowsing grid) {
        Intent intent = shadowOf(grid).getNextStartedActivity();
        ActivityExpandedControls controls = Robolectric.buildActivity(ActivityExpandedControls.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return controls;
    }

    /**
     * Looks ids up inside controlsView rather than the whole activity.
     */
    private static View view(ActivityExpandedControls controls, int id) {
        return controls.controlsView.findViewById(id);
    }

    @Test
    public void buttonsSeekMuteAndPauseTheReceiver() {
        CastRig.tracks("video/avc", "audio/mp4a-latm");
        ActivityExpandedControls controls = open(rig.castFirstVideo());
        RemoteMediaClient client = controls.remoteMediaClient;
        // A file served without transcoding shows the seek buttons and keeps the rl_import view
        // hidden.
        assertEquals(View.VISIBLE, view(controls, R.id.iv_forward).getVisibility());
        assertEquals(View.INVISIBLE, view(controls, R.id.rl_import).getVisibility());

        // While playing, iv_play pauses; the position read next is the baseline the seek checks
        // compare against.
        view(controls, R.id.iv_play).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(client.isPlaying());
        long position = client.getApproximateStreamPosition();

        view(controls, R.id.iv_forward).performClick();
        // runOneTask runs only the first posted task, which leaves the buffering bar visible; idle
        // then runs the rest and hides it.
        shadowOf(getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, view(controls, R.id.pb_bufferring).getVisibility());
        shadowOf(getMainLooper()).idle();
        assertEquals(View.INVISIBLE, view(controls, R.id.pb_bufferring).getVisibility());
        // Forward moves the position 10 000 ms past the baseline, and backward brings it back to
        // exactly the baseline.
        assertEquals(position + 10_000, client.getApproximateStreamPosition());
        view(controls, R.id.iv_backward).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(position, client.getApproximateStreamPosition());

        view(controls, R.id.iv_stop).performClick();
        shadowOf(getMainLooper()).idle();
        // iv_stop leaves the receiver muted.
        assertTrue(client.isMuted());

        ((Toolbar) controls.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.media_route_menu_item, 0);
        rig.settle();
        // Once settle has run the session end triggered by the route item, the controls screen is
        // finishing.
        assertTrue(controls.isFinishing());
    }

    @Test
    public void closedControlsHearNoMoreOfTheReceiver() {
        CastRig.tracks("video/avc", "audio/mp4a-latm");
        ActivityBucketVideosBrowsing grid = rig.castFirstVideo();
        // The controls go through pause, stop and destroy before the receiver is paused.
        Robolectric.buildActivity(ActivityExpandedControls.class, shadowOf(grid).getNextStartedActivity()).setup().pause().stop().destroy();
        ShadowLog.clear(); // the screen's play/pause callback logs each status it hears
        grid.castSession.getRemoteMediaClient().pause();
        shadowOf(getMainLooper()).idle();
        // An empty ExpandedControls log after the pause shows that the destroyed screen heard no
        // further status.
        assertTrue(ShadowLog.getLogsForTag("ExpandedControls").isEmpty());
    }

    @Test
    public void transcodedCastShowsProgressAndTakesTrackChoices() {
        CastRig.tracks("video/hevc", "audio/mp4a-latm", "audio/mpeg");
        ActivityBucketVideosBrowsing grid = rig.castFirstVideo();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rig.settle();
        ActivityExpandedControls controls = open(grid);
        // For an approved HEVC file the rl_import progress block shows and the forward button is
        // hidden.
        assertEquals(View.VISIBLE, view(controls, R.id.rl_import).getVisibility());
        assertEquals(View.INVISIBLE, view(controls, R.id.iv_forward).getVisibility());

        // Three seconds of looper time read as 0:03 in tv_endtime and as progress 3 on pb_item.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("0:03", ((TextView) view(controls, R.id.tv_endtime)).getText().toString());
        assertEquals(3, ((ProgressBar) view(controls, R.id.pb_item)).getProgress());

        view(controls, R.id.iv_settings).performClick();
        // Popup item 1 starts the track screen for a result, passing the current audio track, 1,
        // as selected_audio_track.
        popupList(controls).performItemClick(null, 1, 0);
        Intent tracks = shadowOf(controls).getNextStartedActivityForResult().intent;
        assertEquals(1, tracks.getIntExtra("selected_audio_track", -1));
        // Returning audio track 2 with subtitle track -1 stores 2 in currentMedia and switches the
        // service's mediaPlayer to audio track 2.
        shadowOf(controls).receiveResult(tracks, Activity.RESULT_OK,
                new Intent().putExtra("selected_audio_track", 2).putExtra("selected_spu_track", -1));
        rig.settle();
        assertEquals(2, RenderCastService.currentMedia.selectedAudioTrack);
        assertEquals(2, rig.service.get().mediaPlayer.getAudioTrack());

        view(controls, R.id.iv_settings).performClick();
        // Popup item 2 opens the subtitle-delay screen; a returned delay of 500 reaches the player
        // multiplied by 1000, as 500 000.
        popupList(controls).performItemClick(null, 2, 0);
        shadowOf(controls).receiveResult(shadowOf(controls).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("current_subtitles_delay", 500L));
        rig.settle();
        assertEquals(500_000, rig.service.get().mediaPlayer.getSpuDelay());
    }

    /** The list of the popup menu on screen. */
    private static ListView popupList(Activity activity) {
        // Searches every root view the window manager holds, since the popup list is found there
        // rather than inside the activity's own layout.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        for (View root : windows.getViews()) {
            ListView list = find(root);
            if (list != null) {
                return list;
            }
        }
        throw new AssertionError("no popup menu");
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null when there is none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = find(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
