/*
 * Drives the house interstitial activity through a video campaign. It launches the activity with a
 * campaign JSON extra and fires the VideoView's prepared and completion listeners by hand through
 * ShadowVideoView. It then checks the loading container, the mute toggle and closing with back.
 * DirectAd's shared listener records callback names, so the test can check which callbacks reach
 * it.
 */
package iart.com.mymediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import ads.mediation.AdCallback;
import ads.mediation.DirectAd;

import iart.com.mymediation.interstitialsads.DirectAdInterstitialActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class DirectAdInterstitialTest {
    private final List<String> events = new ArrayList<>();

    @Before
    public void freshProcess() {
        AdsState.reset();
        // This is set after reset, because reset nulls the shared listener. events keeps the
        // callback names in arrival order.
        DirectAd.sharedListener = new AdCallback() {
            public void onAdFailed() { events.add("failed"); }
            public void onAdShown() { events.add("shown"); }
            public void onAdClosed() { events.add("closed"); }
            public void onAdLoaded() { events.add("loaded"); }
        };
    }

    @Test
    public void videoCampaignStartsMutedTogglesSoundAndBackClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectAdInterstitialActivity.class)
                .putExtra("campaign", "{\"video\": \"file:///android_asset/house/clip.mp4\"}");
        DirectAdInterstitialActivity house = Robolectric.buildActivity(DirectAdInterstitialActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf(house.videoView);
        // The campaign's "video" string reaches the VideoView unchanged as its URI.
        assertEquals("file:///android_asset/house/clip.mp4", video.getVideoURIString());
        assertEquals(View.VISIBLE, house.findViewById(R.id.container).getVisibility());

        MediaPlayer player = new MediaPlayer();
        // Calling the captured prepared listener simulates playback becoming ready. Until then the
        // container is visible.
        video.getOnPreparedListener().onPrepared(player);
        assertEquals(View.GONE, house.findViewById(R.id.container).getVisibility());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The video starts muted: the player handed to onPrepared has left volume 0.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        ImageView sound = house.findViewById(R.id.canvix_audio_button);
        assertEquals(View.VISIBLE, sound.getVisibility());
        // Each click flips the volume, 0 to 1 and back to 0.
        sound.performClick();
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0f);
        sound.performClick();
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        // Completion hides the sound button.
        video.getOnCompletionListener().onCompletion(player);
        assertEquals(View.GONE, sound.getVisibility());

        house.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(house.isFinishing());
        // Closing with back reports only "closed" to the shared listener; shown, loaded and failed
        // never arrive here.
        assertEquals(List.of("closed"), events);
    }
}
