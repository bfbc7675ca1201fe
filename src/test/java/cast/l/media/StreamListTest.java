/*
 * Exercises the stream list on ActivityMain's third pager page. Streams are added through the
 * toolbar's add action and a title and URL dialog, then edited and removed from each row's popup
 * menu. They are played locally, through a cast session, or into an error dialog. A restart clears
 * PreferenceStore.cache before reopening, so the list must come back from the ip_tv_channels
 * preference. The helpers share main and page, which open() replaces, and every interaction drains
 * the main looper before its result is read.
 */
package cast.l.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.cast.ui.VideoFragment;

import cast.l.media.beaming.RenderCastService;

import i1.PreferenceStore;

import iart.com.mymediation.interstitialsads.DirectAdInterstitialActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class StreamListTest {
    /**
     * Replaced on each open(), so the helpers always act on the newest activity and its stream
     * page.
     */
    private ActivityMain main;
    private VideoFragment page;

    @Before
    public void start() {
        // a new process: nothing cached from an earlier test
        PreferenceStore.cache.clear();
        open();
    }

    private void open() {
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        // The page is selected and the looper drained before its fragment is taken from the
        // adapter's list.
        main.viewPager.setCurrentItem(2);
        idle();
        page = (VideoFragment) main.pagerAdapter.fragments.get(2);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        idle();
        // Dialogs appear through posted work, so the looper is drained before the latest dialog is
        // read.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void fill(String name, String url) {
        AlertDialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.add_item_title)).setText(name);
        ((EditText) dialog.findViewById(R.id.add_item_url)).setText(url);
        // The positive button saves whatever the dialog was opened for, whether an add or an edit.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void add(String name, String url) {
        shadowOf(main).clickMenuItem(R.id.action_add_stream);
        fill(name, url);
    }

    /** The stream rows on screen, by name (ad rows have no label). */
    private List<View> rows() {
        MediaRows.texts(page.gridView, R.id.title);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < page.gridView.getChildCount(); i++) {
            if (page.gridView.getChildAt(i).findViewById(R.id.category_label) != null) rows.add(page.gridView.getChildAt(i));
        }
        return rows;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (View row : rows()) names.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        // Sorted so that assertions do not depend on the order in which the grid lays out its
        // rows.
        Collections.sort(names);
        return names;
    }

    private View row(String name) {
        for (View row : rows()) {
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(name)) return row;
        }
        // The failure message names the stream that was expected but not found.
        throw new AssertionError("no row " + name);
    }

    /** Opens the row's menu; its entries are 0 play, 1 edit, 2 remove. */
    private ListView entries(String name) {
        row(name).findViewById(R.id.button_menu).performClick();
        idle();
        // The latest popup window is the one just opened by the row's menu button; its list
        // positions are the entry numbers.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private void menu(String name, int entry) {
        entries(name).performItemClick(null, entry, entry);
        idle();
    }

    private static String stored() {
        // Gives an empty string when the preference was never written, so the contains() checks
        // below still work.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("ip_tv_channels", "");
    }

    @Test
    public void streamsAreAddedEditedRemovedAndKeptAcrossARestart() throws Exception {
        // Adds two streams, renames one through its edit entry, and removes the other after
        // confirming, leaving a single stream.
        add("Radio", "http://example.com/radio.mp3");
        add("News", "http://example.com/news.m3u8");
        menu("News", 1);
        fill("World news", "http://example.com/world.m3u8");
        menu("Radio", 2);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("World news"), names());

        // the list is written in the background; a new process reads it from the preferences
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && (!stored().contains("World") || stored().contains("Radio")); ) {
            Thread.sleep(20);
        }
        // Clearing the cache again forces the reopened activity to read the preference rather than
        // the in-memory list.
        PreferenceStore.cache.clear();
        open();
        assertEquals(Arrays.asList("World news"), names());
        row("World news").findViewById(R.id.category_label).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        // When an ad is ready it is the first started activity; the player intent follows only
        // once the ad's close button is pressed.
        if (player.getComponent().getClassName().equals(DirectAdInterstitialActivity.class.getName())) {
            // a ready post-click ad shows first; the stream opens once it is closed
            Robolectric.buildActivity(DirectAdInterstitialActivity.class, player).setup().get().findViewById(R.id.close_button).performClick();
            idle();
            player = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(ActivityVideoPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals("World news", player.getStringExtra("video_name"));
        assertEquals("http://example.com/world.m3u8", player.getStringExtra("video_uri"));
    }

    @Test
    public void withACastSessionTheStreamPlaysOnTheDeviceOnceConnectedAndOpensTheExpandedControls() {
        String url = "http://example.com/live.m3u8";
        // Registers a 640x360 H.264 track under the stream URL, so a MediaExtractor opened on it
        // finds a video track.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(url), MediaFormat.createVideoFormat("video/avc", 640, 360), new byte[0]);
        add("Live", url);
        // The menu is opened before the route is chosen, so the play entry is clicked while the
        // session is still connecting.
        ListView entries = entries("Live");
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_media_route, 0);
        // picked while the session connects: the stream waits for it
        entries.performItemClick(null, 0, 0);
        idle();

        // the system starts the service for each command the app sent
        ServiceController<RenderCastService> service = Robolectric.buildService(RenderCastService.class).create();
        List<Intent> commands = new ArrayList<>();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) commands.add(next);
        for (Intent command : commands) {
            service.withIntent(command).startCommand(0, 0);
            idle();
        }
        // Only the last command is checked: it must be the transcoding play request, sent once the
        // session is connected.
        assertEquals("PLAY_TRANSCODING_IPTV", commands.get(commands.size() - 1).getStringExtra("command"));
        // After playback is handed to the device, the app opens the expanded controls screen.
        Intent controls = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityExpandedControls.class.getName(), controls.getComponent().getClassName());
        service.destroy();
    }

    @Test
    public void anInvalidUrlWithAnEmptyNameOnlyShowsTheCastError() {
        // The blank title is kept as is, so the row shows an empty name and is addressed below by
        // the empty string.
        add("", "not a url");
        assertEquals(Arrays.asList(""), names());
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_media_route, 0);
        idle();
        // Entry 0 plays. With the cast route chosen and an invalid URL, it leads to the cast error
        // dialog rather than a player.
        menu("", 0);
        AlertDialog error = dialog();
        assertEquals(main.getString(R.string.cast_listener_error_message), ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(error.isShowing());
    }
}
