/*
 * Checks interstitial units on the real screens, with every network answering no fill so each
 * waterfall ends at the house ad. Tests build activities with Robolectric and run the main looper
 * so queued loads finish. They then inspect readiness, dialogs and started intents. closeHouseAd
 * builds the started DirectAdInterstitialActivity and presses its close button. The last two tests
 * drive InterstitialLoader directly and log its callbacks through recorder.
 */
package iart.com.mymediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.mediation.AdmobAppOpen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import app.media.MediaListFragment;

import cast.l.media.ActivityImagesSlideShow;
import cast.l.media.ActivityMain;
import cast.l.media.ActivityOnBoarding;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import iart.com.mymediation.interstitialsads.DirectAdInterstitialActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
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
    private final List<String> events = new ArrayList<>();
    /**
     * JUnit creates a new test instance per test, so events starts empty each time and holds the
     * callback names in order.
     */
    private final InterstitialCallback recorder = new InterstitialCallback() {
        public void onAdFailed() { events.add("failed"); }
        public void onAdLoaded() { events.add("loaded"); }
        public void onAdClosed() { events.add("closed"); }
    };

    @Before
    public void freshProcess() {
        AdsState.reset();
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without advancing the fake clock. Delayed
        // work, such as the fade-in, needs idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the started house ad and closes it with its close button. */
    private static void closeHouseAd(Intent ad) {
        assertNotNull(ad);
        // setup runs create, start and resume so the close button exists. The idle after the click
        // delivers whatever the closing activity posted to the screen waiting on the ad.
        DirectAdInterstitialActivity house = Robolectric.buildActivity(DirectAdInterstitialActivity.class, ad).setup().get();
        house.findViewById(R.id.close_button).performClick();
        assertTrue(house.isFinishing());
        idle();
    }

    private static Intent slides() {
        // Registers OnePhoto under the MediaStore authority so the slide show finds a.png. The
        // extras name bucket "1" and "Camera", matching OnePhoto's row.
        Robolectric.setupContentProvider(AdsState.OnePhoto.class, MediaStore.AUTHORITY);
        return new Intent(RuntimeEnvironment.getApplication(), ActivityImagesSlideShow.class)
                .putExtra("bucket_id", "1").putExtra("bucket_display_name", "Camera");
    }

    @Test
    public void backPressShowsCloseAdAfterFadeInThenLeavesAndTheCapHolds() {
        Intent slides = slides();
        ActivityImagesSlideShow show = Robolectric.buildActivity(ActivityImagesSlideShow.class, slides).setup().get();
        idle();
        // After idle the slide show's waterfall has reached the house ad and reports it ready.
        assertTrue(show.interstitial.isReady());

        show.onBackPressed();
        Dialog fadeIn = ShadowDialog.getLatestDialog();
        assertTrue(fadeIn.isShowing());
        // Back press first shows a fade-in dialog; the house ad is not started yet.
        assertNull(AdsState.of(AdsState.started(), DirectAdInterstitialActivity.class));
        // Advancing 3 s of fake time runs past the fade-in. The dialog hides and the ad starts,
        // but the slide show stays open until the ad closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(fadeIn.isShowing());
        assertFalse(show.isFinishing());
        closeHouseAd(AdsState.of(AdsState.started(), DirectAdInterstitialActivity.class));
        assertTrue(show.isFinishing());

        // Within the unit's 60 s cap the next screen gets no ad and back leaves at once.
        ActivityImagesSlideShow next = Robolectric.buildActivity(ActivityImagesSlideShow.class, slides).setup().get();
        idle();
        // Because of the cap, no ad is ready, so back does not wait on one.
        assertFalse(next.interstitial.isReady());
        next.onBackPressed();
        assertTrue(next.isFinishing());
    }

    @Test
    public void folderOpensAfterThePostClickAdThoughAnotherScreenLoadedItsAdSince() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        // The main screen's post-click unit is ready before a folder is opened.
        assertTrue(main.mediation.isReady());
        // A slide show walks its own waterfall to a house ad meanwhile.
        Robolectric.buildActivity(ActivityImagesSlideShow.class, slides()).setup();
        idle();

        MediaListFragment videos = (MediaListFragment) main.pagerAdapter.fragments.get(0);
        // Opening folder "Camera" with bucket id "42" starts the house ad instead of the folder
        // screen.
        videos.onOpen("Camera", "42");
        List<Intent> started = AdsState.started();
        assertNull(AdsState.of(started, videos.nextActivity));
        closeHouseAd(AdsState.of(started, DirectAdInterstitialActivity.class));
        // Only after the ad closes does the folder screen start, still with bucket id "42". The
        // slide show's later load did not replace the pending open.
        assertEquals("42", AdsState.of(AdsState.started(), videos.nextActivity).getStringExtra("bucket_id"));
    }

    private InterstitialLoader postSplash() {
        // The activity is created without setup, so it only gives the loader a context.
        return new InterstitialLoader(Robolectric.buildActivity(ActivityOnBoarding.class).get(), "post_splash", recorder);
    }

    @Test
    public void aLoaderThatFoundNoAdWalksAgainWhenAskedAgain() throws Exception {
        InterstitialLoader loader = postSplash();
        // adsJson is still null after reset, so this call reports "failed". The second call, with
        // a one-entry direct waterfall, reports "loaded".
        loader.loadIfNotCapped();
        MediationConfig.adsJson = new JSONObject("{\"post_splash\": [{\"type\": \"direct\", \"data\": [{}]}]}");
        loader.loadIfNotCapped();
        assertEquals(List.of("failed", "loaded"), events);
    }

    @Test
    public void anAppOpenAdIsReadyUntilShownAndAFailedShowClosesIt() throws Exception {
        // A waterfall with a single AdMob app-open entry.
        MediationConfig.adsJson = new JSONObject("{\"post_splash\": [{\"type\": \"network\", \"data\": {\"ad_network\": \"admob_app_open\", \"unit_id\": \"u\"}}]}");
        // Runs twice: once where the show ends in a dismissal and once where it fails. Both rounds
        // must end in "closed".
        for (boolean showFails : new boolean[]{false, true}) {
            InterstitialLoader loader = postSplash();
            loader.loadIfNotCapped();
            AdmobAppOpen open = (AdmobAppOpen) loader.currentAd;
            // AdMob fills the entry; its show ends in a dismissal or fails.
            open.loadCallback.onAdLoaded(new AppOpenAd() {
                FullScreenContentCallback callback;
                public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }
                public void show(Activity activity) {
                    if (showFails) callback.onAdFailedToShowFullScreenContent(new AdError(0, "", ""));
                    else callback.onAdDismissedFullScreenContent();
                }
            });
            // The ad is ready after the fill and not ready after displayAd, in both rounds.
            assertTrue(open.isAdReady());
            loader.displayAd(false);
            assertFalse(open.isAdReady());
        }
        // Each round adds "loaded" then "closed"; a failed show is reported as "closed", not
        // "failed".
        assertEquals(List.of("loaded", "closed", "loaded", "closed"), events);
    }
}
