/*
 * Checks what follows a video tap during a cast session, with CastRig.tracks setting the codecs
 * every opened file reports. With AVC video, the tapped file is loaded on the receiver straight
 * from the app's server, and the expanded controls open. With HEVC, a dialog asks first; on
 * approval RenderCastService plays the file, and the receiver gets its metadata as a namespace
 * message instead. Other tests cover a file missing before play or approval, a session ended while
 * the service starts, a declined dialog, and a tap made while the session is still connecting.
 */
package cast.l.media;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import callback.CastCallback;

import cast.l.media.beaming.RenderCastService;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastSession;

import java.util.Base64;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CastVideoTest {
    /**
     * Suffix of the URL the receiver gets for a.mp4: port 8011, the path /video/, then the Base64
     * of the content URI of row 1. The thumbnail URL has thumb in place of video.
     */
    private static final String SERVED = ":8011/video/" + Base64.getEncoder().encodeToString("content://media/external/video/media/1".getBytes());
    private final CastRig rig = new CastRig();

    @After
    public void close() {
        rig.close();
    }

    /**
     * Messages the session sent on the app's own namespace, in order; index 0 is the splash-image
     * message sent when the session starts.
     */
    private static List<String> messages(CastSession session) {
        return session.getMessages(MyApplication.instance.castNamespace);
    }

    /**
     * Reads the next activity the grid started, so each call consumes one recorded intent.
     */
    private static void assertOpensExpandedControls(ActivityBucketVideosBrowsing grid) {
        assertEquals(ActivityExpandedControls.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappedVideoIsServedToTheDeviceAndTheControlsOpen() throws Exception {
        CastRig.tracks("video/avc", "audio/mp4a-latm");
        ActivityBucketVideosBrowsing grid = rig.castFirstVideo();

        MediaInfo media = grid.castSession.getRemoteMediaClient().getMediaInfo();
        // The content id is passed as the failure message so a wrong URL shows in full.
        assertTrue(media.getContentId(), media.getContentId().endsWith(SERVED));
        assertEquals("a", media.getMetadata().getString("com.google.android.gms.cast.metadata.TITLE"));
        assertTrue(media.getMetadata().getImages().get(0).getUrl().toString().endsWith(SERVED.replace("video", "thumb")));
        assertTrue(grid.castSession.getRemoteMediaClient().isPlaying());
        // Once the video loads, a second namespace message of type finish-photo-slideshow follows
        // the splash message.
        assertEquals("finish-photo-slideshow", new JSONObject(messages(grid.castSession).get(1)).getString("type"));
        assertOpensExpandedControls(grid);
    }

    @Test
    public void aMissingFileTappedAfterAVideoSendsNothing() {
        CastRig.tracks("video/avc", "audio/mp4a-latm");
        ActivityBucketVideosBrowsing grid = rig.castFirstVideo();
        grid.gridView.getChildAt(2).findViewById(R.id.thumb_image).performClick(); // gone.mp4, after an ad
        rig.settle();
        // The content id still ends with a.mp4's served path, so tapping the missing file loaded
        // nothing new.
        assertTrue(grid.castSession.getRemoteMediaClient().getMediaInfo().getContentId().endsWith(SERVED));
    }

    @Test
    public void otherCodecsAskFirstAndApprovedPlayThroughTheRenderer() throws Exception {
        CastRig.tracks("video/hevc", "audio/mp4a-latm");
        ActivityBucketVideosBrowsing grid = rig.castFirstVideo();
        // With HEVC the tap loads nothing on the receiver until the dialog is answered.
        assertNull(grid.castSession.getRemoteMediaClient().getMediaInfo());

        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rig.settle();

        // The approved file reaches the receiver as a metadata message whose text ends with the
        // thumbnail URL, the title a and the type video/mp4, joined by bars.
        JSONObject metadata = new JSONObject(messages(grid.castSession).get(1));
        assertEquals("overwrite-next-metadata-request", metadata.getString("type"));
        assertTrue(metadata.getString("text").endsWith(SERVED.replace("video", "thumb") + "|a|video/mp4"));
        assertTrue(RenderCastService.playerActive);
        assertEquals("a", RenderCastService.currentMedia.videoName);
        assertOpensExpandedControls(grid);
    }

    @Test
    public void aFileGoneBeforeTheApprovalPlaysNothing() {
        CastRig.tracks("video/hevc", "audio/mp4a-latm");
        rig.castFirstVideo();
        // From here on Media.openFile throws FileNotFoundException for row 1, so the approved file
        // cannot be opened and the service ends with no mediaPlayer.
        CastRig.Media.gone = "1"; // a.mp4, removed before the user approves
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rig.settle();
        assertNull(rig.service.get().mediaPlayer);
    }

    @Test
    public void aSessionEndedAsTheRendererStartsLeavesTheGridUp() {
        CastRig.tracks("video/hevc", "audio/mp4a-latm");
        ActivityBucketVideosBrowsing grid = rig.castFirstVideo();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The started service intent is handed to the service by hand with no idle after it, so
        // the cast click below comes before the main looper runs again.
        rig.service.get().onStartCommand(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 0, 1);
        CastRig.clickCast(grid); // ended before the renderer reports that it plays
        rig.settle();
        assertNull(grid.castSession);
        // A session that has already ended opens no expanded controls.
        assertNull(shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void abortedTranscodingHidesTheLoadingView() {
        CastRig.tracks("video/hevc", "audio/mp4a-latm");
        ActivityBucketVideosBrowsing grid = rig.castFirstVideo();
        // The loading view shows while the codec dialog waits; declining with the negative button
        // hides it and leaves the service with no player.
        assertEquals(View.VISIBLE, grid.findViewById(R.id.loading).getVisibility());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        rig.settle();
        assertEquals(View.INVISIBLE, grid.findViewById(R.id.loading).getVisibility());
        assertNull(rig.service.get().mediaPlayer);
    }

    @Test
    public void videoTappedWhileConnectingIsCastOnceTheSessionStarts() {
        CastRig.tracks("video/avc", "audio/mp4a-latm");
        ActivityBucketVideosBrowsing grid = CastRig.grid();
        CastRig.clickCast(grid);
        CastRig.tapFirstVideo(grid);
        // A tap made while connecting parks a CastCallback on the grid; settle starts the session,
        // which then loads the video and clears the callback.
        assertTrue(grid.castCallback instanceof CastCallback);

        rig.settle();
        assertNull(grid.castCallback);
        assertTrue(grid.castSession.getRemoteMediaClient().getMediaInfo().getContentId().endsWith(SERVED));
    }
}
