/*
 * Tests ActivityVideoPlayer against a registered media clip. startPlayer writes a small file and
 * maps every file descriptor the platform extractor sees to one data source name. It then
 * registers a 2-minute H.264 track plus any extra tracks under that name, so the player finds
 * exactly those formats. The tests drive playback with Robolectric's main-looper clock, asserting
 * on the time labels, button visibility, chosen tracks, error dialogs and the cast hand-off.
 * SubtitlesDialogTest also uses track() and startPlayer().
 */
package cast.l.media;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ui.CastTranscodeListener;

import cast.l.media.beaming.RenderCastService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    /**
     * Sets only a MIME type and a language; the language shows up in track labels, e.g. [spa].
     */
    static MediaFormat track(String mime, String language) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        format.setString(MediaFormat.KEY_LANGUAGE, language);
        return format;
    }

    /** Plays a local file that the platform's extractor reads as 2 min of H.264 plus the given tracks. */
    static ActivityController<ActivityVideoPlayer> startPlayer(MediaFormat... tracks) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Big Buck Bunny.mp4");
        // Sixteen zero bytes; the file only has to exist, since its descriptor is mapped to the
        // registered clip.
        Files.write(file.toPath(), new byte[16]);
        // Every file descriptor, whatever its offset, resolves to the source named clip, under
        // which the tracks below are registered.
        DataSource.setFileDescriptorTransform((fd, offset) -> "clip");
        MediaFormat video = MediaFormat.createVideoFormat("video/avc", 640, 360);
        // Durations are in microseconds: 120,000,000 µs is 2 minutes, shown as 2:00.
        video.setLong(MediaFormat.KEY_DURATION, 120_000_000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("clip"), video, new byte[0]);
        // Extra tracks follow the video track, so their indices start at 1.
        for (MediaFormat track : tracks) ShadowMediaExtractor.addTrack(DataSource.toDataSource("clip"), track, new byte[0]);
        return open(Uri.fromFile(file).toString());
    }

    static ActivityController<ActivityVideoPlayer> open(String uri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityVideoPlayer.class)
                .putExtra("video_name", "Big Buck Bunny").putExtra("video_uri", uri).putExtra("video_id", "7");
        ActivityController<ActivityVideoPlayer> controller = Robolectric.buildActivity(ActivityVideoPlayer.class, intent).setup();
        // Idling lets the player finish preparing before its views are read.
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    private static String time(ActivityVideoPlayer player) {
        // Idles first so the label reflects the latest position update.
        shadowOf(getMainLooper()).idle();
        return player.currentTimeView.getText().toString();
    }

    private static void tap(ActivityVideoPlayer player) {
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (10, 10) is enough to toggle the controls.
        player.videoLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    @Test
    public void playsPausesSeeksTogglesControlsAndClosesAtTheEnd() throws Exception {
        ActivityController<ActivityVideoPlayer> controller = startPlayer(track("audio/mp4a-latm", "eng"));
        ActivityVideoPlayer player = controller.get();
        assertEquals(View.GONE, player.loadingLayout.getVisibility());
        assertEquals("2:00", player.totalTimeView.getText().toString());
        assertEquals(View.VISIBLE, player.pauseButton.getVisibility());
        // Three seconds of looper time play three seconds of clip: 0:03.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("0:03", time(player));

        player.pauseButton.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("0:03", time(player));
        assertEquals(View.VISIBLE, player.playButton.getVisibility());
        // Forward jumps 10 seconds (0:03 to 0:13), and rewind goes back 10 to 0:03.
        player.forwardButton.performClick();
        assertEquals("0:13", time(player));
        player.rewindButton.performClick();
        assertEquals("0:03", time(player));
        player.seekBar.setProgress(60);
        // setProgress alone does not trigger the seek, so the listener is called directly.
        // Progress 60 gives 1:00, meaning the bar counts seconds.
        player.onStopTrackingTouch(player.seekBar);
        assertEquals("1:00", time(player));
        player.playButton.performClick();
        assertEquals("1:00", time(player));
        assertEquals(View.VISIBLE, player.pauseButton.getVisibility());

        // The first tap hides the controls and makes the window full screen; the second brings
        // them back.
        tap(player);
        assertFalse(player.controlsVisible);
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        tap(player);
        assertTrue(player.controlsVisible);
        // The auto-hide delay runs on real time, so the test sleeps just past 5 seconds before
        // draining the looper.
        Thread.sleep(5300);
        shadowOf(getMainLooper()).idle();
        assertFalse(player.controlsVisible);
        assertEquals(View.INVISIBLE, player.pauseButton.getVisibility());

        // Playing on from 1:00, 61 seconds runs past the 2:00 end, where the player finishes
        // itself.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(player.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void stopAndStartKeepThePositionTheSubtitleDelayAndTheChosenTracks() throws Exception {
        ActivityController<ActivityVideoPlayer> controller = startPlayer(track("audio/mp4a-latm", "eng"),
                track("audio/mp4a-latm", "spa"), track("text/vtt", "fra"));
        ActivityVideoPlayer player = controller.get();
        // Results are fed in directly, as the subtitles dialog would send them: first the tracks,
        // then a 500 ms delay.
        player.onActivityResult(1, 0, new Intent().putExtra("selected_audio_track", 2).putExtra("selected_spu_track", 3));
        player.onActivityResult(1, 0, new Intent().putExtra("current_subtitles_delay", 500L));
        player.forwardButton.performClick();
        assertEquals("0:10", time(player));

        // A full stop and start must restore the 10 s position, the delay as 500,000 µs, and both
        // chosen tracks.
        controller.pause().stop().start().resume();
        assertEquals("0:10", time(player));
        assertEquals(10_000, player.mediaPlayer.getTime());
        assertEquals(500_000, player.mediaPlayer.getSpuDelay());
        assertEquals(2, player.mediaPlayer.getAudioTrack());
        assertEquals(3, player.mediaPlayer.getSpuTrack());
    }

    /**
     * Reads the newest dialog, checks its message, presses its negative button and expects the
     * player to close.
     */
    private static void exitThroughDialog(ActivityVideoPlayer player, int message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(player.getString(message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(player.isFinishing());
    }

    @Test
    public void unreadableFileOrInvalidStreamUrlShowsTheErrorDialogWhoseExitClosesThePlayer() {
        // A missing local file and a URL with no host both fail before playback and get the
        // invalid-file message.
        for (String uri : new String[] {"file:///nowhere/missing.mp4", "http://"}) {
            exitThroughDialog(open(uri).get(), R.string.msg_invalid_file);
        }
    }

    @Test
    public void streamThatEndsBeforeAnythingPlayedShowsTheWrongLinkDialog() {
        exitThroughDialog(open("http://example.invalid/live.m3u8").get(), R.string.player_no_playback_message);
    }

    @Test
    public void castSessionStartedFromThePlayerTakesOverTheVideo() throws Exception {
        ActivityVideoPlayer player = startPlayer(track("audio/mp4a-latm", "eng")).get();
        // The player keeps its options menu after creating it; the cast route item is clicked
        // through that menu.
        assertNotNull(player.optionsMenu);
        player.optionsMenu.performIdentifierAction(R.id.menu_media_route, 0);
        shadowOf(getMainLooper()).idle();

        // Starting a cast session pauses local playback and shows the play button along with its
        // container.
        assertTrue(player.paused);
        assertEquals(View.VISIBLE, player.playButton.getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.play_pause).getVisibility());
        assertTrue(RenderCastService.eventListener instanceof CastTranscodeListener);
        Intent load = null;
        // Drains every started service intent and keeps the last LOAD command; its uri must be the
        // one the player was playing.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if ("LOAD".equals(next.getStringExtra("command"))) load = next;
        }
        assertEquals(player.videoUri, load.getStringExtra("uri"));
    }
}
