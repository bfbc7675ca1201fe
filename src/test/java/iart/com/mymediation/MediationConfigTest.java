/*
 * Checks MediationConfig.loadConfig's callback contract. Calls made before parsing finishes are
 * queued and answered together once the main looper runs: with onDone when the shipped config
 * parses, and with onReady when it can't be read. It also checks the shipped waterfalls and cap,
 * and that later callers get an immediate answer with no extra one when the 15 s timeout would
 * have fired.
 */
package iart.com.mymediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediationConfigTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * Records which callback each loadConfig call receives, in order.
     */
    private final MediationInitCallback callback = new MediationInitCallback() {
        @Override
        public void onReady() {
            calls.add("ready");
        }

        @Override
        public void onDone() {
            calls.add("done");
        }
    };

    @Before
    public void freshProcess() {
        AdsState.reset();
    }

    @Test
    public void shippedConfigAnswersQueuedAndLaterCallersWithOnDone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediationConfig.loadConfig(app, callback);
        MediationConfig.loadConfig(app, callback);
        // Neither call is answered synchronously; both wait for the looper.
        assertEquals(0, calls.size());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("done", "done"), calls);
        for (String unit : new String[]{"post_splash", "close_player", "post_click_interstitial", "native_ads"}) {
            JSONArray waterfall = MediationConfig.adsJson.getJSONArray(unit);
            // The unit name is the assertion message, so a failure names the waterfall whose last
            // entry is not a "direct" house entry.
            assertEquals(unit, "direct", waterfall.getJSONObject(waterfall.length() - 1).getString("type"));
        }
        assertEquals(60, MediationConfig.capConfig.getInt("close_player"));

        // Later callers are answered at once; the 15 s timeout no longer fires.
        MediationConfig.loadConfig(app, callback);
        // 16 s of fake time passes the 15 s timeout, and still only the third "done" appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(Arrays.asList("done", "done", "done"), calls);
    }

    @Test
    public void unreadableConfigAnswersQueuedCallersWithOnReady() {
        // An application that ships no mediation config.
        Application app = new Application() {
            {
                // Attaching the real application makes everything but assets behave normally.
                attachBaseContext(RuntimeEnvironment.getApplication());
            }

            @Override
            public AssetManager getAssets() {
                // System assets don't contain the app's mediation config, so reading it fails.
                return Resources.getSystem().getAssets();
            }
        };
        MediationConfig.loadConfig(app, callback);
        MediationConfig.loadConfig(app, callback);
        // 16 s covers the timeout as well as the failed read. Either way, both queued callers get
        // onReady and configReady stays false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(Arrays.asList("ready", "ready"), calls);
        assertFalse(MediationConfig.configReady);
    }
}
