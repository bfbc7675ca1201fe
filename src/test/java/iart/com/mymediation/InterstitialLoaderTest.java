package iart.com.mymediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import app.media.MediaListFragment;

import cast.l.media.ActivityImagesSlideShow;
import cast.l.media.ActivityMain;
import cast.l.media.ActivityOnBoarding;

import iart.com.mymediation.interstitialsads.DirectAdInterstitialActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The interstitial units walk their waterfalls (every network answers "no fill") to the house ad. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialLoaderTest {

    @Before
    public void freshProcess() {
        AdsState.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the started house ad and closes it with its close button. */
    private static void closeHouseAd(Intent ad) {
        assertNotNull(ad);
        DirectAdInterstitialActivity house = Robolectric.buildActivity(DirectAdInterstitialActivity.class, ad).setup().get();
        house.findViewById(R.id.close_button).performClick();
        assertTrue(house.isFinishing());
        idle();
    }

    @Test
    public void postSplashAdShowsBeforeMainAndItsTimeoutIsCancelled() {
        ActivityOnBoarding onboarding = Robolectric.buildActivity(ActivityOnBoarding.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(onboarding.mediationHandle.timedOut);
        List<Intent> started = AdsState.started();
        assertNull(AdsState.of(started, ActivityMain.class));
        assertFalse(onboarding.isFinishing());

        closeHouseAd(AdsState.of(started, DirectAdInterstitialActivity.class));
        assertTrue(onboarding.isFinishing());
        assertNotNull(AdsState.of(AdsState.started(), ActivityMain.class));
    }

    /** A MediaStore with one photo, enough for a slide show. */
    public static class OnePhoto extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1L, "a.png", 1L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void backPressShowsCloseAdAfterFadeInThenLeavesAndTheCapHolds() {
        Robolectric.setupContentProvider(OnePhoto.class, MediaStore.AUTHORITY);
        Intent slides = new Intent(RuntimeEnvironment.getApplication(), ActivityImagesSlideShow.class)
                .putExtra("bucket_id", "0").putExtra("bucket_display_name", "Camera");
        ActivityImagesSlideShow show = Robolectric.buildActivity(ActivityImagesSlideShow.class, slides).setup().get();
        idle();
        assertTrue(show.interstitial.isReady());

        show.onBackPressed();
        Dialog fadeIn = ShadowDialog.getLatestDialog();
        assertTrue(fadeIn.isShowing());
        assertNull(AdsState.of(AdsState.started(), DirectAdInterstitialActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(fadeIn.isShowing());
        assertFalse(show.isFinishing());
        closeHouseAd(AdsState.of(AdsState.started(), DirectAdInterstitialActivity.class));
        assertTrue(show.isFinishing());

        // Within the unit's 60 s cap the next screen gets no ad and back leaves at once.
        ActivityImagesSlideShow next = Robolectric.buildActivity(ActivityImagesSlideShow.class, slides).setup().get();
        idle();
        assertFalse(next.interstitial.isReady());
        next.onBackPressed();
        assertTrue(next.isFinishing());
    }

    @Test
    public void folderOpensAfterThePostClickAd() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        assertTrue(main.mediation.isReady());

        MediaListFragment videos = (MediaListFragment) main.pagerAdapter.fragments.get(0);
        videos.onOpen("Camera", "42");
        List<Intent> started = AdsState.started();
        assertNull(AdsState.of(started, videos.nextActivity));
        closeHouseAd(AdsState.of(started, DirectAdInterstitialActivity.class));
        assertEquals("42", AdsState.of(AdsState.started(), videos.nextActivity).getStringExtra("bucket_id"));
    }
}
