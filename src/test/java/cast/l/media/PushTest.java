/*
 * Delivers intents to MyFirebaseMessagingService through Robolectric's service controller and
 * checks the notifications, channel and topic subscriptions that result. deliver creates the
 * service and runs one start command with the given intent, so each call is a single incoming
 * message. Rescue messages depend on the last-access time kept as epoch seconds in the local_data
 * preferences, which lastAccessDaysAgo writes directly.
 */
package cast.l.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private static void deliver(Intent intent) {
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private static Intent rescue(String label) {
        // last_access_days is put as a string, the form message data arrives in.
        return new Intent().putExtra("label", label).putExtra("message", "We miss you").putExtra("last_access_days", "3");
    }

    private void lastAccessDaysAgo(int days) {
        app.getSharedPreferences("local_data", 0).edit()
                .putString("last_access_current_time", Long.toString(System.currentTimeMillis() / 1000 - days * 86400L)).commit();
    }

    @Test
    public void notificationMessageIsShownAndOpensOnboarding() {
        deliver(new Intent().putExtra("from", "/topics/cast.l.media_all").putExtra("gcm.notification.body", "New videos"));
        // The notification is posted under id 149.
        Notification shown = shadowOf(manager).getNotification(149);
        assertEquals("cast.l.media_our_channel", shown.getChannelId());
        assertNotNull(manager.getNotificationChannel("cast.l.media_our_channel"));
        assertEquals("Cast Media", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New videos", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Auto-cancel removes it once it is tapped.
        assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ActivityOnBoarding.class.getName(), open.getComponent().getClassName());
        // The opening intent is tagged with the source push_notification.
        assertEquals("push_notification", open.getStringExtra("source"));
    }

    @Test
    public void rescueOnlyOnceTheAbsenceReachesItsDaysAndUnknownLabelsOnlyLog() {
        lastAccessDaysAgo(2);
        deliver(rescue("RESCUE"));
        deliver(rescue("PROMO"));
        // Two days is short of the three the message asks for, and PROMO is not a handled label,
        // so neither posts anything.
        assertEquals(0, shadowOf(manager).size());

        lastAccessDaysAgo(3);
        deliver(rescue("RESCUE"));
        // At exactly three days RESCUE posts, using the message extra as the body.
        assertEquals("We miss you", shadowOf(manager).getNotification(149).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void newTokenSubscribesTheTopics() {
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        // The default zone and locale are replaced to fix the expected topic names, and finally
        // restores them so other tests are unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("America/St_Johns"));
        Locale.setDefault(new Locale("es", "ES"));
        try {
            // Clearing the recorded topics first makes the set comparison exact.
            FirebaseMessaging.getInstance().topics.clear();
            deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "token-1"));
            // The day is read in the same default zone the service ran under, so it matches the
            // install-day topic.
            String day = Integer.toString(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            assertEquals(new HashSet<>(Arrays.asList("cast.l.media_mGMTOffset_-3", "cast.l.media_monthDayInstalled_" + day,
                    "cast.l.media_lang_es", "cast.l.media_all")), FirebaseMessaging.getInstance().topics);
        } finally {
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
    }
}
