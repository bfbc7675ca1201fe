/*
 * Exercises the main screen's pager, bottom navigation, toolbar menu, drawer header and cast page
 * under Robolectric. Each test builds ActivityMain through start, which also idles the main looper
 * so that work posted during creation has run before any assertion. Pages are identified by the
 * toolbar title: index 0 Videos, 1 Photos, 2 Streams, 3 Cast. The tests check that bottom-bar
 * clicks and direct pager changes keep the title, the checked item and the menu items in step.
 */
package cast.l.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private ActivityMain start() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Runs what creation posted to the main looper before the caller inspects views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String title(ActivityMain main) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void pagesFollowBottomNavigationAndSwipes() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is set before the activity starts, so the drawer header
        // reports Wi-Fi from the start.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ActivityMain main = start();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals("Videos", title(main));
        assertEquals(4, main.pagerAdapter.getCount());
        // On the videos page sort is shown and add-stream is hidden; the streams page shows
        // add-stream.
        assertTrue(toolbar.getMenu().findItem(R.id.action_sort).isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.action_add_stream).isVisible());
        TextView network = main.navigationView.getHeaderView(0).findViewById(R.id.ConnectionTopText);
        assertEquals(main.getString(R.string.internet_connection_wifi), network.getText().toString());
        // no media on this device: the folder page says so
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view).getVisibility());

        // Both a bottom-bar click and a direct pager change are tested, so the link is checked in
        // each direction.
        main.bottomNavigation.findViewById(R.id.dest_devices).performClick();
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals("Photos", title(main));

        main.viewPager.setCurrentItem(2);
        assertEquals("Streams", title(main));
        // dest_adsbypackage is the bottom item that must be checked while the streams page is
        // current.
        assertTrue(main.bottomNavigation.getMenu().findItem(R.id.dest_adsbypackage).isChecked());
        assertTrue(toolbar.getMenu().findItem(R.id.action_add_stream).isVisible());
        shadowOf(main).clickMenuItem(R.id.action_add_stream);
        // Idles so that the dialog opened by the menu item exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView dialogTitle = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(main.getString(R.string.action_add_item), dialogTitle.getText().toString());

        main.viewPager.setCurrentItem(3);
        assertEquals("Cast", title(main));
        // Sort is hidden again on the cast page.
        assertFalse(toolbar.getMenu().findItem(R.id.action_sort).isVisible());
    }

    @Test
    public void truhanBarksTwiceThenOpensItsPage() {
        ActivityMain main = start();
        View truhan = main.navigationView.getHeaderView(0).findViewById(R.id.btn_truhan);
        truhan.performClick();
        // The first tap shows one woof; 300 ms later that toast has been cancelled, and the second
        // tap shows two.
        assertEquals("woof!", ShadowToast.getTextOfLatestToast());
        Toast first = ShadowToast.getLatestToast();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(shadowOf(first).isCancelled());
        truhan.performClick();
        assertEquals("woof! woof!", ShadowToast.getTextOfLatestToast());
        // Two taps open nothing; the third opens the page.
        assertNull(shadowOf(main).getNextStartedActivity());

        truhan.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(ExternalWeb.class.getName(), web.getComponent().getClassName());
        assertEquals(main.getString(R.string.page_truhan), web.getStringExtra("url"));
        // The tap counter is back at 0 after the page opens, so the count starts over.
        assertEquals(0, main.truhanTaps);
    }

    @Test
    public void castPageOpensSystemCastSettings() {
        // Registers a system package with an activity answering the Wi-Fi display settings action,
        // so the cast page has a settings screen to resolve to.
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.WifiDisplaySettings");
        PackageInfo system = new PackageInfo();
        system.packageName = settings.getPackageName();
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.packageName = settings.getPackageName();
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(system);
        IntentFilter filter = new IntentFilter("android.settings.WIFI_DISPLAY_SETTINGS");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(settings);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(settings, filter);

        ActivityMain main = start();
        main.viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The cast page's button has the id ad_container; clicking it must start exactly the
        // registered settings component.
        View button = main.findViewById(R.id.ad_container);
        assertNotNull(button);
        button.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(settings, opened.getComponent());
    }
}
