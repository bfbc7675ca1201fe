/*
 * Drives ActivityImagesSlideShow under Robolectric for the Camera bucket. Each test builds the
 * activity from an intent that names the bucket, a start position and a sort code, then idles the
 * main looper so queued work settles. It then checks the photo pager, the thumbnail strip, the
 * timed slide show and the cast messages. names() and url() read show.photos directly, so the
 * expected order depends on both the sort code and the rows seeded in rows().
 */
package cast.l.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.model.PhotoItem;

import com.google.android.gms.cast.framework.CastContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.MediaHttpServer;

@RunWith(RobolectricTestRunner.class)
public class SlideShowTest {

    @Before
    public void rows() {
        // Camera then holds p1.jpg (date 50), p2.png (150) and p3.png (100)
        MediaRows.install();
        // Adds a third row whose date lies between the other two, so each sort code yields an
        // order that differs from insertion order.
        MediaRows.add(MediaRows.IMAGES, "1", "Camera", "p3.png", 100, 0);
    }

    private static ActivityController<ActivityImagesSlideShow> start(int position, int sort) {
        Intent intent = new Intent().putExtra("bucket_display_name", "Camera").putExtra("bucket_id", "1")
                .putExtra("position", position).putExtra("sort", sort);
        ActivityController<ActivityImagesSlideShow> controller = Robolectric.buildActivity(ActivityImagesSlideShow.class, intent).setup();
        // setup() only runs the lifecycle; idling the main looper lets posted loading finish
        // before show.photos is read.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static ActivityImagesSlideShow open(int position, int sort) {
        return start(position, sort).get();
    }

    private static List<String> names(ActivityImagesSlideShow show) {
        List<String> names = new ArrayList<>();
        // The trailing star marks the photo flagged selected, so one list checks both the order
        // and the current photo, e.g. [p3.png, p2.png*, p1.jpg] at position 1.
        for (PhotoItem photo : show.photos) names.add(photo.fileName + (photo.selected ? "*" : ""));
        return names;
    }

    @Test
    public void opensTheChosenPhotoInTheGridsOrderThenSwipesAndTapsThumbnails() throws Exception {
        // Sort code 2 yields p3, p2, p1 from the seeded rows, and position 1 indexes into that
        // sorted list, so p2 opens.
        ActivityImagesSlideShow show = open(1, 2);
        assertEquals("Photos/Camera", ((Toolbar) show.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(Arrays.asList("p3.png", "p2.png*", "p1.jpg"), names(show));
        assertEquals(1, show.viewPager.getCurrentItem());
        assertTrue("no photo", MediaRows.drawn(show.findViewById(R.id.iv_picture)));

        // Swiping carries the selected flag along with the page, as the next assertion shows.
        show.viewPager.setCurrentItem(2);
        assertEquals(Arrays.asList("p3.png", "p2.png", "p1.jpg*"), names(show));

        RecyclerView strip = show.thumbnailList;
        // A RecyclerView creates view holders only during layout, so the strip is measured and
        // laid out at 1000x100 first; otherwise the lookup of position 0 would return null.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1000, 100);
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_image).performClick();
        assertEquals(0, show.viewPager.getCurrentItem());
        assertEquals(Arrays.asList("p3.png*", "p2.png", "p1.jpg"), names(show));

        // Tapping the large photo hides both the thumbnail strip and the action bar.
        show.findViewById(R.id.iv_picture).performClick();
        assertEquals(View.INVISIBLE, strip.getVisibility());
        assertFalse(show.getSupportActionBar().isShowing());
    }

    @Test
    public void aFullProgressBarMovesTheSlideShowToTheNextPhotoAndARunningShowSurvivesRecreation() throws Exception {
        // Starting on the last photo (position 2, sort 0) means that advancing has to wrap around
        // to the first.
        ActivityController<ActivityImagesSlideShow> controller = start(2, 0);
        shadowOf(controller.get()).clickMenuItem(R.id.start_slideshow);
        // Recreating checks that a running show carries over: the same page and a non-null
        // slideTimer.
        controller.recreate();
        ActivityImagesSlideShow show = controller.get();
        assertEquals(2, show.viewPager.getCurrentItem());
        assertNotNull(show.slideTimer);
        ProgressBar bar = show.findViewById(R.id.progress_play);
        // Putting tickCount at the bar's maximum makes the next tick count as a full bar, so the
        // show advances without waiting the whole interval.
        show.tickCount = bar.getMax();
        // The timer runs on real time, so the loop sleeps and drains the looper until the page
        // changes. It gives up after 5 seconds so that a stuck timer fails the assertions instead
        // of hanging.
        for (long end = System.currentTimeMillis() + 5000; show.viewPager.getCurrentItem() == 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // from the last photo to the first
        assertEquals(0, show.viewPager.getCurrentItem());
        // The bar restarts for the new photo, so its progress drops back below half.
        assertTrue(bar.getProgress() < bar.getMax() / 2);

        shadowOf(show).clickMenuItem(R.id.stop_slideshow);
        assertNull(show.slideTimer);
    }

    @Test
    public void photosAreCastWithTheNextTwoOnceTheSessionIsReady() throws Exception {
        // Choosing the media route item starts a cast session that is still connecting while the
        // swipes below happen.
        ActivityImagesSlideShow show = open(0, 0);
        ((Toolbar) show.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_media_route, 0);
        // still connecting: the swiped-to photo waits for the session
        show.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        show.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();

        // Keeps only the slideshow-photo messages on the app's cast namespace, collecting their
        // text field.
        List<String> sent = CastContext.getSharedInstance(show).getSessionManager().getCurrentCastSession()
                .getMessages(MyApplication.instance.castNamespace);
        List<String> texts = new ArrayList<>();
        for (String message : sent) {
            JSONObject json = new JSONObject(message);
            if ("show-photo-slideshow".equals(json.getString("type"))) texts.add(json.getString("text"));
        }
        // The first message, sent once the session is ready, carries photo 1 and the photo after
        // it, joined by a bar. The message for photo 2 carries only itself, because no photo
        // follows it.
        assertEquals(Arrays.asList(url(show, 1) + "|" + url(show, 2), url(show, 2)), texts);
    }

    private static String url(ActivityImagesSlideShow show, int position) {
        // Builds the expected URL the same way the app's media server does, from the photo's
        // content URI.
        return MediaHttpServer.buildPhotoUrl(show.photos.get(position).uri.toString());
    }
}
