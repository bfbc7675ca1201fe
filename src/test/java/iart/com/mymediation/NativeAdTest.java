/*
 * Checks native ad slots. The first test runs onboarding and then the main screen with the shipped
 * config, where the network entries return no fill. The house card then fills the empty video
 * page, the photo list row after the folder and the cast page, and a click on it opens its store
 * link. The other two tests build an Audience Network ad and an AdMob banner listener directly and
 * fire their load callbacks by hand.
 */
package iart.com.mymediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import ads.nativead.AdMobBannerListener;
import ads.nativead.AdMobInlineAd;
import ads.nativead.FanNativeAd;
import ads.nativead.NativeAdBuilder;

import app.ads.MultiTypeHolder;
import app.media.MediaListFragment;

import cast.l.media.ActivityMain;
import cast.l.media.ActivityOnBoarding;

import com.google.android.gms.ads.AdView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {

    @Before
    public void freshProcess() {
        AdsState.reset();
    }

    private static TextView title(View slot) {
        // Each ad card shows its headline in R.id.title.
        return slot.findViewById(R.id.title);
    }

    @Test
    public void houseCardsFillTheEmptyStateTheFolderListAndTheCastPageAndOpenTheirLink() {
        // Onboarding loads the config and preloads a native ad, as at every launch.
        Robolectric.buildActivity(ActivityOnBoarding.class).setup();
        // Lets the config load and the native preload finish before the main screen asks for ads.
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.setupContentProvider(AdsState.OnePhoto.class, MediaStore.AUTHORITY);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Moves to page 3, the cast page, so its fragment has a view for the lookup below.
        main.viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();

        // AdMob, AdMob inline and Facebook answered "no fill"; the house entry filled each slot:
        // the empty video page, the row after the one photo folder, and the cast page.
        View noVideos = main.pagerAdapter.fragments.get(0).getView().findViewById(R.id.detail_nativead_container);
        assertEquals("Cast Media", title(noVideos).getText().toString());
        MediaListFragment photos = (MediaListFragment) main.pagerAdapter.fragments.get(1);
        // Two children: the one photo folder row at 0 and the ad card at 1.
        assertEquals(2, photos.gridView.getChildCount());
        assertEquals("Cast Media", title(photos.gridView.getChildAt(1)).getText().toString());
        TextView title = title(main.pagerAdapter.fragments.get(3).getView().findViewById(R.id.detail_nativead_container));
        assertEquals("Cast Media", title.getText().toString());

        // Draining the started activities discards earlier launches, so the next one is the
        // click's.
        AdsState.started();
        title.performClick();
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("market://details?id=cast.l.media"), link.getData());
        // The link opens the store URI with FLAG_ACTIVITY_NEW_TASK set.
        assertTrue((link.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aBannerOnlyEntryIsSkippedAndAnAudienceNetworkAdShowsWithItsAdChoices() throws Exception {
        MediationConfig.adsJson = new JSONObject("{\"native_ads\": ["
                + "{\"type\": \"network\", \"data\": {\"ad_network\": \"facebook_native_banner\", \"unit_id\": \"b\"}},"
                + "{\"type\": \"network\", \"data\": {\"ad_network\": \"facebook_native_ad\", \"unit_id\": \"n\"}}]}");
        // The cast to FanNativeAd shows that the banner-only entry was skipped and the second
        // entry was taken.
        NativeAdBuilder builder = NativeAdManager.getInstance(RuntimeEnvironment.getApplication()).nextReadyAd();
        FanNativeAd fan = (FanNativeAd) builder.currentAd;
        // Passes the ad's own native ad to its listener to simulate a fill.
        fan.listener.onAdLoaded(fan.fbNativeAd);
        // The built view includes the AdChoices container.
        assertNotNull(builder.getView().findViewById(R.id.ad_choices_container));
    }

    @Test
    public void anAdMobBannerShowsAgainWhenItRefreshes() {
        NativeAdBuilder builder = new NativeAdBuilder();
        builder.application = RuntimeEnvironment.getApplication();
        builder.currentAd = new AdMobInlineAd(builder.application, "u", 2);
        AdView banner = new AdView(builder.application);
        // The listener holds the ad only weakly.
        AdMobBannerListener listener = new AdMobBannerListener(new MultiTypeHolder(builder, 4), new WeakReference<>(builder.currentAd), banner);
        listener.onAdLoaded();
        // A second onAdLoaded, as a refresh delivers, must leave the banner attached as a child of
        // builder.adView.
        listener.onAdLoaded();
        assertSame(builder.adView, banner.getParent());
    }
}
