/*
 * Drives the launcher activity, ActivityOnBoarding, under Robolectric and checks which screens it
 * opens, in what order and with which flags. Each test builds a fresh onboarding activity. follow
 * advances the main looper one second at a time and collects the started intents, closing any
 * DirectAdInterstitialActivity it meets so that onboarding can go on. Tests also read and set the
 * activity's continueLock fields directly to check when the wait ends.
 */
package cast.l.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import i1.PreferenceStore;

import iart.com.mymediation.interstitialsads.DirectAdInterstitialActivity;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The shadow of this application records every activity started from it, and follow drains
     * that queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshPreferenceStore() {
        // The cache is static, so without clearing it a visit count or rating flag set by an
        // earlier test would still be seen here.
        PreferenceStore.cache.clear();
    }

    /** Idles until onboarding leaves, closing the post-splash ad as a user would; returns the screens opened. */
    private List<Intent> follow(ActivityOnBoarding activity) {
        List<Intent> started = new ArrayList<>();
        // Thirty one-second steps bound the wait; if onboarding has not finished by then, the
        // assertion after the loop fails instead of looping forever.
        for (int second = 0; second < 30; second++) {
            // Drains every intent queued since the last step before time moves on, so intents
            // started in the same second keep their order.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() == null) {
                    continue; // the system's permission request
                }
                started.add(next);
                if (next.getComponent().getClassName().equals(DirectAdInterstitialActivity.class.getName())) {
                    // The ad screen is built from the captured intent, and the click runs its
                    // close handler at once, as a user dismissing the ad would.
                    Robolectric.buildActivity(DirectAdInterstitialActivity.class, next).setup().get()
                            .findViewById(iart.com.mymediation.R.id.close_button).performClick();
                }
            }
            // Checked only after draining, so intents started just before finishing are still
            // collected.
            if (activity.isFinishing()) {
                break;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(activity.isFinishing());
        return started;
    }

    private List<String> launch() {
        // Builds onboarding with no intent, unlike the first test, which passes the package's
        // launcher intent.
        return launch(Robolectric.buildActivity(ActivityOnBoarding.class).setup().get());
    }

    private List<String> launch(ActivityOnBoarding activity) {
        List<String> names = new ArrayList<>();
        for (Intent intent : follow(activity)) {
            // The greedy pattern removes everything up to the last dot, so
            // cast.l.media.ActivityMain becomes ActivityMain.
            names.add(intent.getComponent().getClassName().replaceAll(".*\\.", ""));
        }
        return names;
    }

    @Test
    public void launchWaitsShowsTheAdThenOpensMainClearingTheTask() {
        // Confirms the manifest makes onboarding the launcher activity before that same intent is
        // used to build it.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ActivityOnBoarding.class.getName(), launcher.getComponent().getClassName());
        ActivityOnBoarding activity = Robolectric.buildActivity(ActivityOnBoarding.class, launcher).setup().get();
        // Setup requests a permission; its intent has no component, which is why follow skips such
        // intents.
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // At 1.5 s the lock must still hold, so onboarding keeps a minimum wait longer than that.
        assertFalse("released before the minimum time", activity.continueLock.released);

        List<Intent> started = follow(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.onboarding_ad_overlay).getVisibility());
        // Exactly two screens are opened: the interstitial first, then main at index 1.
        assertEquals(2, started.size());
        Intent main = started.get(1);
        assertEquals(ActivityMain.class.getName(), main.getComponent().getClassName());
        int clear = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking keeps only the three task flags, so other flags on the intent cannot affect the
        // check.
        assertEquals(clear, main.getFlags() & clear);
        // The last visit is stored as a string of epoch seconds in local_data; being within a
        // minute of now shows this launch wrote it.
        long lastAccess = Long.parseLong(app.getSharedPreferences("local_data", 0).getString("last_access_current_time", "0"));
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - lastAccess) < 60);
    }

    @Test
    public void ratingScreenFromTheThirdVisitUntilRated() {
        // Starting from one stored visit, the first launch here is the second visit and the next
        // one is the third.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("visits", 1).commit();
        List<String> ad = Arrays.asList("DirectAdInterstitialActivity", "ActivityMain");
        assertEquals(ad, launch());

        assertEquals(Arrays.asList("AppRatrCustomScreen", "DirectAdInterstitialActivity", "ActivityMain"), launch());
        // Setting four stars on the rating screen is what stops it from showing on the following
        // launch.
        AppRatrCustomScreen rating = Robolectric.buildActivity(AppRatrCustomScreen.class).setup().get();
        ((RatingBar) rating.findViewById(R.id.ratingBar_yc)).setRating(4);

        assertEquals(ad, launch());
    }

    @Test
    public void leftDuringTheWaitOpensMainOnReturnWithoutTheAd() {
        // Pausing straight after setup acts as leaving during the wait; 15 s then lets the lock
        // release while nothing is started.
        ActivityController<ActivityOnBoarding> onboarding = Robolectric.buildActivity(ActivityOnBoarding.class).setup().pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(onboarding.get().continueLock.released);
        // Released but not finishing: while paused, onboarding holds back the next screen.
        assertFalse(onboarding.get().isFinishing());

        // On resume only main opens, with no interstitial.
        assertEquals(Arrays.asList("ActivityMain"), launch(onboarding.resume().get()));
    }

    @Test
    public void lockReleasesOnlyWhileTheLoadingScreenIsShown() {
        ActivityOnBoarding activity = Robolectric.buildActivity(ActivityOnBoarding.class).setup().get();
        // Clearing the flag before idling shows that the elapsed time alone does not release the
        // lock.
        activity.continueLock.loadingScreenShown = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertFalse(activity.continueLock.released);
        activity.continueLock.loadingScreenShown = true;
        // With both the time and the flag now satisfied, an explicit tryRelease releases it.
        activity.continueLock.tryRelease();
        assertTrue(activity.continueLock.released);
    }

    @Test
    public void backOffersToExitTheApp() {
        ActivityOnBoarding activity = Robolectric.buildActivity(ActivityOnBoarding.class).setup().get();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Saved so that finally can restore it and later tests do not run under the throwing
        // manager.
        SecurityManager none = System.getSecurityManager();
        // System.exit calls checkExit before the JVM stops, so throwing there turns the exit into
        // an exception the test can catch; checkPermission is left empty so nothing else is
        // blocked.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission permission) {
            }

            @Override public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs posted work too, in case the exit happens in a posted callback rather
            // than in the click itself.
            shadowOf(Looper.getMainLooper()).idle();
            fail("the process did not exit");
        } catch (SecurityException expected) {
            // The exit status must be 1.
            assertEquals("exit 1", expected.getMessage());
        } finally {
            System.setSecurityManager(none);
        }
        // Besides exiting, the positive button must also have moved the task to the back and
        // killed the process.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
