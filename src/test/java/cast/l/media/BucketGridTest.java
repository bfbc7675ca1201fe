/*
 * Robolectric tests of the bucket photo and video grids. Before each test, MediaRows.install seeds
 * the media rows. open starts a grid with the folder extras and drains the main looper; the
 * helpers pick sort dialog entries and find the ad slot. The tests check titles, frames,
 * durations, extensions, sort order and how ads stay in place. They also check the intents started
 * by tapping a video or a photo.
 */
package cast.l.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import app.ui.BucketGridActivity;

import iart.com.mymediation.NativeAdManager;

@RunWith(RobolectricTestRunner.class)
public class BucketGridTest {

    @Before
    public void rows() {
        MediaRows.install();
    }

    private static <T extends BucketGridActivity> T open(Class<T> screen, String name, String id) {
        Intent intent = new Intent().putExtra("bucket_display_name", name).putExtra("bucket_id", id);
        T grid = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling the main looper runs the posted loads and adapter updates before any assertion
        // reads the grid.
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    /** Picks an entry of the sort dialog; returns how many entries it offered. */
    private static int sortBy(BucketGridActivity grid, int choice) {
        shadowOf(grid).clickMenuItem(R.id.action_sort);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The click passes a null view, with the position and id both set to choice; the entry
        // count is read from the same adapter afterwards.
        dialog.getListView().performItemClick(null, choice, choice);
        return dialog.getListView().getAdapter().getCount();
    }

    @Test
    public void videoGridShowsFramesNamesDurationsAndSortsByLength() throws Exception {
        // every video file gives this frame to Glide's video decoder ("video:" models)
        DataSource.setFileDescriptorTransform((fd, offset) -> "video");
        // Registers a 4x4 bitmap as the frame for the "video" data source, so the thumbnail check
        // below has pixels to find.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource("video"), -1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ActivityBucketVideosBrowsing grid = open(ActivityBucketVideosBrowsing.class, "Camera", "1");
        assertEquals("Videos/Camera", ((Toolbar) grid.findViewById(R.id.toolbar)).getTitle().toString());
        // The default order lists a, Clip, b; the adapter holds four items, one more than these
        // three titled rows.
        assertEquals(Arrays.asList("a", "Clip", "b"), MediaRows.texts(grid.gridView, R.id.thumb_title));
        assertTrue("no frame", MediaRows.drawn(grid.gridView.getChildAt(0).findViewById(R.id.thumb_image)));
        // Durations are shown as m:ss, so "1:05" is 65 seconds.
        assertEquals(Arrays.asList("1:05", "2:05", "0:05"), MediaRows.texts(grid.gridView, R.id.thumb_duration));
        assertEquals(Arrays.asList("mp4", "mp4", "mkv"), MediaRows.texts(grid.gridView, R.id.thumb_extension));
        assertEquals(4, grid.gridView.getAdapter().getItemCount());

        // Entry 4 of a five-entry dialog puts Clip (2:05) before a (1:05) and b (0:05), which is
        // longest first.
        assertEquals(5, sortBy(grid, 4));
        assertEquals(Arrays.asList("Clip", "a", "b"), MediaRows.texts(grid.gridView, R.id.thumb_title));
    }

    @Test
    public void gridOfEightVideosShowsAllEightBesideItsAds() {
        for (int i = 0; i < 5; i++) {
            // Adds five videos to the same bucket "1" as the seeded rows, named more0.mp4 to
            // more4.mp4.
            MediaRows.add(MediaRows.VIDEO, "1", "Camera", "more" + i + ".mp4", i, 1_000);
        }
        ActivityBucketVideosBrowsing grid = open(ActivityBucketVideosBrowsing.class, "Camera", "1");
        // Eight titled rows means every video is shown, even though ad slots also take adapter
        // positions.
        assertEquals(8, MediaRows.texts(grid.gridView, R.id.thumb_title).size());
    }

    /** Rebinds every row; returns the view the ad slot shows. */
    private static View adShown(BucketGridActivity grid) {
        // The full rebind gives an ad that became ready after opening a chance to appear in its
        // slot.
        grid.gridView.getAdapter().notifyDataSetChanged();
        MediaRows.texts(grid.gridView, R.id.thumb_title);
        // Scans the children in order and returns the first one whose view type is 4, the ad slot.
        for (int i = 0; ; i++) {
            if (grid.gridView.getChildViewHolder(grid.gridView.getChildAt(i)).getItemViewType() == 4) {
                // This is the first child of the slot's card_view, which is null while the slot
                // holds no ad view.
                return ((ViewGroup) grid.gridView.getChildAt(i).findViewById(R.id.card_view)).getChildAt(0);
            }
        }
    }

    @Test
    public void adFoundAfterTheGridOpenedStaysInItsSlot() {
        // Clearing the instances makes getInstance build a fresh manager for this test.
        NativeAdManager.instances.clear();
        NativeAdManager ads = NativeAdManager.getInstance(MyApplication.instance);
        ads.pendingRequests.clear(); // no ad ready yet
        ActivityBucketVideosBrowsing grid = open(ActivityBucketVideosBrowsing.class, "Camera", "1");
        assertNull(adShown(grid));
        // The ad loads only after the grid is open, so the adShown call below must pick it up
        // through the rebind.
        ads.loadAd();
        View ad = adShown(grid);
        assertNotNull(ad);
        // Another rebind returns the same view object, so the slot keeps its ad rather than
        // building a new one.
        assertSame(ad, adShown(grid));
    }

    @Test
    public void tappedVideoPlaysWithoutCastSession() {
        ActivityBucketVideosBrowsing grid = open(ActivityBucketVideosBrowsing.class, "Camera", "1");
        MediaRows.texts(grid.gridView, R.id.thumb_title);
        // With no cast session, tapping the first thumbnail starts the local player instead of
        // casting.
        grid.gridView.getChildAt(0).findViewById(R.id.thumb_image).performClick();
        Intent player = shadowOf(grid).getNextStartedActivity();
        assertEquals(ActivityVideoPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals("a", player.getStringExtra("video_name"));
        // The URI is the external video content URI followed by the row's id, 1.
        assertEquals("content://media/external/video/media/1", player.getStringExtra("video_uri"));
        assertEquals("1", player.getStringExtra("video_id"));
    }

    @Test
    public void tappedPhotoOpensSlideShowInTheGridsOrder() throws Exception {
        ActivityBucketPhotosBrowsing grid = open(ActivityBucketPhotosBrowsing.class, "Camera", "1");
        assertEquals("Photos/Camera", ((Toolbar) grid.findViewById(R.id.toolbar)).getTitle().toString());
        // The photo grid's dialog offers three entries, and entry 2 is chosen.
        assertEquals(3, sortBy(grid, 2));
        MediaRows.texts(grid.gridView, R.id.thumb_title);
        ImageView first = grid.gridView.getChildAt(0).findViewById(R.id.thumb_image);
        first.performClick();
        Intent show = shadowOf(grid).getNextStartedActivity();
        assertEquals(ActivityImagesSlideShow.class.getName(), show.getComponent().getClassName());
        // The chosen sort choice goes along as "sort", so the slide show can order photos like the
        // grid; position 0 is the tapped first cell after sorting.
        assertEquals(2, show.getIntExtra("sort", -1));
        assertEquals(0, show.getIntExtra("position", -1));
        assertTrue("no thumbnail", MediaRows.drawn(first));
    }
}
