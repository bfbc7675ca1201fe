/*
 * Tests ActivitySubtitlesDialog in its three modes: track choice, subtitle search and download,
 * and subtitle delay. Most tests open it from a running ActivityVideoPlayer using the intent the
 * player sends, then hand the result back. A local SubtitleSearchServer serves a temporary folder,
 * and its address reaches the app through the subtitles.base.url property, which is set before and
 * cleared after each test. AsyncTask work runs inline, so a search or download has finished by the
 * time its click returns. The controller field links play() to returnResult(), which drives the
 * player's lifecycle around the result.
 */
package cast.l.media;

import static android.os.Looper.getMainLooper;
import static cast.l.media.VideoPlayerTest.startPlayer;
import static cast.l.media.VideoPlayerTest.track;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import opensubtitles.SubtitleSearchServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SubtitlesDialogTest {

    /**
     * A one-cue SRT body, written to the only non-empty file; the download test compares the saved
     * file with it byte for byte.
     */
    private static final String SRT = "1\n00:00:01,000 --> 00:00:03,000\nHello\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SubtitleSearchServer server;

    @Before
    public void startSearchService() throws Exception {
        // Running AsyncTasks on the calling thread makes searches and downloads synchronous, so
        // their results can be asserted right after the click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The folder holds English and Spanish files for Big Buck Bunny plus one for another
        // title, while a search for Big Buck Bunny is expected to list only the English file.
        Files.write(folder.newFile("Big Buck Bunny.eng.srt").toPath(), SRT.getBytes(StandardCharsets.UTF_8));
        folder.newFile("Big Buck Bunny.spa.srt");
        folder.newFile("Elephants Dream.eng.srt");
        // Port 0 lets the server choose a free port, which is read back for the property.
        server = new SubtitleSearchServer(0, folder.getRoot());
        server.start();
        System.setProperty("subtitles.base.url", "http://127.0.0.1:" + server.getListeningPort());
    }

    @After
    public void stopSearchService() {
        server.stop();
        // Clearing the property keeps the stopped server's address out of later tests in the same
        // process.
        System.clearProperty("subtitles.base.url");
    }

    /** Opens the dialog through the player's menu item, with the intent the player sends. */
    private static ActivitySubtitlesDialog openDialog(ActivityVideoPlayer player, int menuItem) {
        // The player starts the dialog for a result. Peeking leaves that record in the queue, so
        // returnResult can take it later.
        shadowOf(player).clickMenuItem(menuItem);
        return Robolectric.buildActivity(ActivitySubtitlesDialog.class,
                shadowOf(player).peekNextStartedActivityForResult().intent).setup().get();
    }

    private static void click(ActivitySubtitlesDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private ActivityController<ActivityVideoPlayer> controller;

    private ActivityVideoPlayer play(MediaFormat... tracks) throws Exception {
        controller = startPlayer(tracks);
        return controller.get();
    }

    /**
     * Hands the dialog's result back to the player, as the system does when the dialog finishes: a
     * player still seen under the dialog was only paused, a hidden one was stopped as well.
     */
    private void returnResult(ActivitySubtitlesDialog dialog) {
        // The dialog must have called finish, or no result would be delivered.
        assertTrue(dialog.isFinishing());
        controller.pause();
        // A floating dialog leaves the player visible, so only onPause runs. A full-screen dialog
        // hides the player, so onStop and onStart also run before the result arrives.
        if (!dialog.getWindow().isFloating()) controller.stop().start();
        ActivityVideoPlayer player = controller.get();
        // The request code comes from the intent recorded when the dialog started, and the result
        // arrives before onResume, matching the system's order.
        shadowOf(player).receiveResult(shadowOf(player).getNextStartedActivityForResult().intent,
                shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        controller.resume();
        shadowOf(getMainLooper()).idle();
    }

    private static RadioButton button(ActivitySubtitlesDialog dialog, int group, int index) {
        return (RadioButton) ((RadioGroup) dialog.findViewById(group)).getChildAt(index);
    }

    @Test
    public void choosesAudioAndSubtitleTracksThePlayerApplies() throws Exception {
        // The clip holds video at index 0 followed by these three tracks, so the audio tracks are
        // 1 and 2 and the subtitle track is 3.
        ActivityVideoPlayer player = play(track("audio/mp4a-latm", "eng"), track("audio/mp4a-latm", "spa"),
                track("text/vtt", "fra"));
        ActivitySubtitlesDialog dialog = openDialog(player, R.id.menu_audioTracks);
        assertTrue(button(dialog, R.id.subtitle_options_audio_radiogroup, 0).isChecked());
        // Labels number tracks from 1 and append the language in brackets: here the second audio
        // track, in Spanish.
        assertEquals("Track 2 - [spa]", button(dialog, R.id.subtitle_options_audio_radiogroup, 1).getText().toString());
        assertTrue(button(dialog, R.id.subtitle_options_spu_radiogroup, 0).isChecked());
        button(dialog, R.id.subtitle_options_audio_radiogroup, 1).performClick();
        // Subtitle button 1 corresponds to the text track, id 3, and audio button 1 to id 2.
        button(dialog, R.id.subtitle_options_spu_radiogroup, 1).performClick();
        // In this mode the start-download button submits the track choice.
        click(dialog, R.id.subtitle_options_start_download);

        returnResult(dialog);
        assertEquals(2, player.mediaPlayer.getAudioTrack());
        assertEquals(3, player.mediaPlayer.getSpuTrack());
    }

    @Test
    public void silentVideoStillTakesASubtitleChoice() throws Exception {
        // With no audio track, the only text track sits at index 1 right after the video, and it
        // is still offered.
        ActivityVideoPlayer player = play(track("text/vtt", "fra"));
        ActivitySubtitlesDialog dialog = openDialog(player, R.id.menu_audioTracks);
        button(dialog, R.id.subtitle_options_spu_radiogroup, 1).performClick();
        click(dialog, R.id.subtitle_options_start_download);

        returnResult(dialog);
        assertEquals(1, player.mediaPlayer.getSpuTrack());
    }

    @Test
    public void submittingWithNoTrackCheckedSendsBackTheTracksInUse() {
        // Built without a player: the extras carry the tracks in use, and submitting with nothing
        // checked must echo them back.
        Bundle extras = new Bundle();
        extras.putInt("subtitles_dialog_option", 1);
        extras.putInt("selected_audio_track", 1);
        extras.putInt("selected_spu_track", 3);
        ActivitySubtitlesDialog dialog = Robolectric.buildActivity(ActivitySubtitlesDialog.class,
                new Intent().putExtras(extras)).setup().get();
        click(dialog, R.id.subtitle_options_start_download);
        assertEquals(1, shadowOf(dialog).getResultIntent().getIntExtra("selected_audio_track", 0));
        assertEquals(3, shadowOf(dialog).getResultIntent().getIntExtra("selected_spu_track", 0));
    }

    @Test
    public void searchesByVideoNameAndLanguageThenDownloadsTheSubtitleThePlayerAttaches() throws Exception {
        ActivityVideoPlayer player = play(track("audio/mp4a-latm", "eng"));
        ActivitySubtitlesDialog dialog = openDialog(player, R.id.menu_subtitles);
        // The search bar is prefilled with the video_name the player passed.
        assertEquals("Big Buck Bunny", ((EditText) dialog.findViewById(R.id.subtitle_options_search_bar)).getText().toString());
        click(dialog, R.id.subtitle_options_search);
        assertEquals("1 subtitles found", ((TextView) dialog.findViewById(R.id.search_text)).getText().toString());
        assertEquals(1, ((RadioGroup) dialog.findViewById(R.id.subtitle_search_results_radiogroup)).getChildCount());
        assertEquals("Big Buck Bunny.eng.srt (English)", button(dialog, R.id.subtitle_search_results_radiogroup, 0).getText().toString());
        button(dialog, R.id.subtitle_search_results_radiogroup, 0).performClick();
        click(dialog, R.id.subtitle_options_start_download);

        // The result names a local file URI; reading it back shows the download wrote the served
        // SRT text.
        Uri srt = Uri.parse(shadowOf(dialog).getResultIntent().getStringExtra("downloaded_srt"));
        assertEquals(SRT, new String(Files.readAllBytes(new File(srt.getPath()).toPath()), StandardCharsets.UTF_8));
        returnResult(dialog);
        // The player now holds two subtitle tracks, and the downloaded second one is selected.
        assertEquals(2, player.mediaPlayer.getSpuTracks().length);
        assertEquals(player.mediaPlayer.getSpuTracks()[1].id, player.mediaPlayer.getSpuTrack());
    }

    @Test
    public void emptyQueryFindsNothingThenTheSearchAgainShowsOnlyItsOwnResults() throws Exception {
        // play() with no extra tracks gives a video-only clip.
        ActivitySubtitlesDialog dialog = openDialog(play(), R.id.menu_subtitles);
        ((EditText) dialog.findViewById(R.id.subtitle_options_search_bar)).setText("");
        click(dialog, R.id.subtitle_options_search);
        // An empty query shows the empty view and keeps the form, hides both the loading indicator
        // and the download button, and leaves the dialog open.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.empty).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.subtitle_search_form).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.loading_layout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.subtitle_options_start_download).getVisibility());
        assertFalse(dialog.isFinishing());

        ((EditText) dialog.findViewById(R.id.subtitle_options_search_bar)).setText("Big Buck Bunny");
        // The next search replaces the empty state: the empty view and search button are gone, and
        // exactly one result appears.
        click(dialog, R.id.subtitle_options_search);
        assertEquals(View.GONE, dialog.findViewById(R.id.empty).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.subtitle_options_search).getVisibility());
        assertEquals(1, ((RadioGroup) dialog.findViewById(R.id.subtitle_search_results_radiogroup)).getChildCount());
    }

    @Test
    public void everyModeShowsEachOfItsControlsWhole() throws Exception {
        // Each menu item opens the dialog in a different mode, each on a fresh player.
        for (int item : new int[] {R.id.menu_audioTracks, R.id.menu_subtitles, R.id.menu_subtitleDelay}) {
            ActivitySubtitlesDialog dialog = openDialog(play(), item);
            shadowOf(getMainLooper()).idle();
            for (int id : new int[] {R.id.subtitle_options_minus_half_second, R.id.subtitle_delay_input_seconds,
                    R.id.subtitle_options_plus_half_second, R.id.subtitle_options_cancel,
                    R.id.subtitle_options_search, R.id.subtitle_options_start_download}) {
                TextView control = dialog.findViewById(id);
                // Each control is either hidden in this mode or laid out with a width and a single
                // line, so no label is squeezed to nothing or wrapped.
                assertTrue(!control.isShown() || control.getWidth() > 0 && control.getLineCount() == 1);
            }
        }
    }

    @Test
    public void failedDownloadClosesTheDialogWithoutResult() throws Exception {
        // The prefilled title finds the English Big Buck Bunny file, so result 0 exists.
        ActivitySubtitlesDialog dialog = openDialog(play(), R.id.menu_subtitles);
        click(dialog, R.id.subtitle_options_search);
        button(dialog, R.id.subtitle_search_results_radiogroup, 0).performClick();
        // Stopping the server after the search makes only the download fail.
        server.stop();
        click(dialog, R.id.subtitle_options_start_download);
        assertTrue(dialog.isFinishing());
        assertNull(shadowOf(dialog).getResultIntent());
    }

    @Test
    public void delayButtonsChangeTheDelayThePlayerAppliesInMicroseconds() throws Exception {
        ActivityVideoPlayer player = play();
        ActivitySubtitlesDialog dialog = openDialog(player, R.id.menu_subtitleDelay);
        // Three plus clicks and one minus: 3 × 500 − 500 = 1000 ms in the field.
        for (int id : new int[] {R.id.subtitle_options_plus_half_second, R.id.subtitle_options_plus_half_second,
                R.id.subtitle_options_plus_half_second, R.id.subtitle_options_minus_half_second}) {
            click(dialog, id);
        }
        assertEquals("1000", ((TextView) dialog.findViewById(R.id.subtitle_delay_input_seconds)).getText().toString());
        click(dialog, R.id.subtitle_options_start_download);

        returnResult(dialog);
        // The player takes the delay in microseconds: 1000 ms × 1000 = 1,000,000.
        assertEquals(1_000_000, player.mediaPlayer.getSpuDelay());
    }
}
