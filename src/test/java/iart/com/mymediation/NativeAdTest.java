package iart.com.mymediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import cast.l.media.ActivityMain;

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

    @Test
    public void castPageShowsTheHouseCardAfterTheNetworksAndItOpensItsLink() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.viewPager.setCurrentItem(3);
        ViewGroup slot = main.pagerAdapter.fragments.get(3).getView().findViewById(R.id.detail_nativead_container);
        shadowOf(Looper.getMainLooper()).idle();
        // AdMob, AdMob inline and Facebook answered "no fill"; the house entry filled the slot.
        TextView title = slot.findViewById(R.id.title);
        assertEquals("Cast Media", title.getText().toString());
        AdsState.started();
        title.performClick();
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("market://details?id=cast.l.media"), link.getData());
        assertTrue((link.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
