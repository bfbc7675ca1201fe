/*
 * Checks ActivityMain's folder pages over the rows MediaRows.install puts in the test MediaStore:
 * page 0 lists video folders and page 1 lists photo folders. Tapping a folder first starts
 * DirectAdInterstitialActivity, and only after its close button is clicked does the folder's grid
 * start, carrying bucket name and id extras. Other tests add rows and rebuild the activity to
 * check a long list, photos with no folder name, and re-sorting through the sort dialog. start
 * clears MediationConfig.capCounters so counts left by an earlier test do not carry over.
 */
package cast.l.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import app.media.MediaListFragment;
import app.model.MediaEntry;

import iart.com.mymediation.MediationConfig;
import iart.com.mymediation.interstitialsads.DirectAdInterstitialActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FoldersTest {
    private ActivityMain main;

    @Before
    public void start() {
        MediationConfig.capCounters.clear();
        MediaRows.install();
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Selecting the pager item and idling creates the page's fragment before it is read from
     * pagerAdapter.fragments by position.
     */
    private MediaListFragment page(int position) {
        main.viewPager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return (MediaListFragment) main.pagerAdapter.fragments.get(position);
    }

    /** Taps a folder row, closes the post-click interstitial shown first, returns what opens next. */
    private Intent open(MediaListFragment page, int row) {
        page.gridView.getChildAt(row).findViewById(R.id.thumbnail).performClick();
        // The interstitial must be the first recorded intent; the grid's intent is recorded only
        // after the close click and the idle that follows.
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(DirectAdInterstitialActivity.class.getName(), ad.getComponent().getClassName());
        Robolectric.buildActivity(DirectAdInterstitialActivity.class, ad).setup().get()
                .findViewById(iart.com.mymediation.R.id.close_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Opens the sort dialog from the menu and clicks the list item at position choice.
     */
    private void sortBy(int choice) {
        shadowOf(main).clickMenuItem(R.id.action_sort);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoFoldersNewestFirstAndOpenTheirGrid() {
        MediaListFragment videos = page(0);
        assertEquals(Arrays.asList("Movies", "Camera"), MediaRows.texts(videos.gridView, R.id.title));
        // folders.get(1) is Camera, second in newest-first order, and has flags 3.
        assertEquals(3, ((MediaEntry) videos.folders.get(1)).flags);

        Intent grid = open(videos, 1);
        assertEquals(ActivityBucketVideosBrowsing.class.getName(), grid.getComponent().getClassName());
        assertEquals("Camera", grid.getStringExtra("bucket_display_name"));
        assertEquals("1", grid.getStringExtra("bucket_id"));
    }

    @Test
    public void photoFoldersListOnlyFoldersWithPhotos() {
        MediaListFragment photos = page(1);
        assertEquals(Arrays.asList("Camera", "Screenshots"), MediaRows.texts(photos.gridView, R.id.title));

        Intent grid = open(photos, 1);
        assertEquals(ActivityBucketPhotosBrowsing.class.getName(), grid.getComponent().getClassName());
        // Row 1 on the photo page is Screenshots, whose bucket id is 3.
        assertEquals("3", grid.getStringExtra("bucket_id"));
    }

    @Test
    public void fifteenPhotoFoldersAreAllListed() {
        // Thirteen added photo folders plus Camera and Screenshots make 15, and the activity is
        // rebuilt so it reads the new rows.
        for (int i = 0; i < 13; i++) {
            MediaRows.add(MediaRows.IMAGES, "f" + i, "Folder" + i, "p.jpg", i, 0);
        }
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertEquals(15, MediaRows.texts(page(1).gridView, R.id.title).size());
    }

    @Test
    public void sortingFoldersAgainKeepsOneRowEach() {
        MediaListFragment videos = page(0);
        sortBy(1);
        // Sort choice 1 puts Camera before Movies and choice 2 puts Movies first again; after both
        // sorts folders still holds 2 entries while the adapter reports 3 items.
        assertEquals(Arrays.asList("Camera", "Movies"), MediaRows.texts(videos.gridView, R.id.title));
        sortBy(2);
        assertEquals(Arrays.asList("Movies", "Camera"), MediaRows.texts(videos.gridView, R.id.title));
        assertEquals(3, videos.adapter.getItemCount());
        assertEquals(2, videos.folders.size());
    }

    @Test
    public void photosWithoutAFolderNameAreListedBesideTheOthersAndSortByName() {
        // Two photos with bucket id 0 and a null name form one folder titled with the empty
        // string; it is listed first with flags 2, and sort choice 2 then puts it last, after
        // Screenshots and Camera.
        MediaRows.add(MediaRows.IMAGES, "0", null, "r1.jpg", 500, 0);
        MediaRows.add(MediaRows.IMAGES, "0", null, "r2.jpg", 400, 0);
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        MediaListFragment photos = page(1);
        assertEquals(Arrays.asList("", "Camera", "Screenshots"), MediaRows.texts(photos.gridView, R.id.title));
        assertEquals(2, ((MediaEntry) photos.folders.get(0)).flags);
        sortBy(2);
        assertEquals(Arrays.asList("Screenshots", "Camera", ""), MediaRows.texts(photos.gridView, R.id.title));
    }
}
