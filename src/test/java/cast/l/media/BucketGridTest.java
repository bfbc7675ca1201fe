package cast.l.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

import app.ui.BucketGridActivity;

@RunWith(RobolectricTestRunner.class)
public class BucketGridTest {

    @Before
    public void rows() {
        MediaRows.install();
    }

    private static <T extends BucketGridActivity> T open(Class<T> screen, String name, String id) {
        Intent intent = new Intent().putExtra("bucket_display_name", name).putExtra("bucket_id", id);
        T grid = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    /** Picks an entry of the sort dialog; returns how many entries it offered. */
    private static int sortBy(BucketGridActivity grid, int choice) {
        shadowOf(grid).clickMenuItem(R.id.action_sort);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, choice, choice);
        return dialog.getListView().getAdapter().getCount();
    }

    @Test
    public void videoGridShowsNamesDurationsAndSortsByLength() {
        ActivityBucketVideosBrowsing grid = open(ActivityBucketVideosBrowsing.class, "Camera", "1");
        assertEquals("Videos/Camera", ((Toolbar) grid.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(Arrays.asList("a", "Clip", "b"), MediaRows.texts(grid.gridView, R.id.thumb_title));
        assertEquals(Arrays.asList("1:05", "2:05", "0:05"), MediaRows.texts(grid.gridView, R.id.thumb_duration));
        assertEquals(Arrays.asList("mp4", "mp4", "mkv"), MediaRows.texts(grid.gridView, R.id.thumb_extension));
        assertEquals(4, grid.gridView.getAdapter().getItemCount());

        assertEquals(5, sortBy(grid, 4));
        assertEquals(Arrays.asList("Clip", "a", "b"), MediaRows.texts(grid.gridView, R.id.thumb_title));
    }

    @Test
    public void tappedVideoPlaysWithoutCastSession() {
        ActivityBucketVideosBrowsing grid = open(ActivityBucketVideosBrowsing.class, "Camera", "1");
        MediaRows.texts(grid.gridView, R.id.thumb_title);
        grid.gridView.getChildAt(0).findViewById(R.id.thumb_image).performClick();
        Intent player = shadowOf(grid).getNextStartedActivity();
        assertEquals(ActivityVideoPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals("a", player.getStringExtra("video_name"));
        assertEquals("content://media/external/video/media/1", player.getStringExtra("video_uri"));
        assertEquals("1", player.getStringExtra("video_id"));
    }

    @Test
    public void tappedPhotoOpensSlideShowInTheGridsOrder() throws Exception {
        ActivityBucketPhotosBrowsing grid = open(ActivityBucketPhotosBrowsing.class, "Camera", "1");
        assertEquals("Photos/Camera", ((Toolbar) grid.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(3, sortBy(grid, 2));
        MediaRows.texts(grid.gridView, R.id.thumb_title);
        ImageView first = grid.gridView.getChildAt(0).findViewById(R.id.thumb_image);
        first.performClick();
        Intent show = shadowOf(grid).getNextStartedActivity();
        assertEquals(ActivityImagesSlideShow.class.getName(), show.getComponent().getClassName());
        assertEquals(2, show.getIntExtra("sort", -1));
        assertEquals(0, show.getIntExtra("position", -1));

        long deadline = System.currentTimeMillis() + 10_000;
        while (first.getDrawable() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no thumbnail", first.getDrawable());
    }

    @Test
    public void folderWithoutPhotosShowsAnEmptyGrid() {
        ActivityBucketPhotosBrowsing grid = open(ActivityBucketPhotosBrowsing.class, "Movies", "2");
        assertEquals(0, grid.gridView.getAdapter().getItemCount());
    }
}
