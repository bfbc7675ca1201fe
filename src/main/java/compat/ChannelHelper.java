package compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The NotificationChannel calls of MyFirebaseMessagingService (API 26 and up), kept apart so that
 * older devices never load the class.
 */
public final class ChannelHelper {

    // Nothing has to exist before the channel is created.
    public static void prepare() {
    }

    public static NotificationChannel create(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void configure(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void finishSetup(NotificationChannel channel) {
        channel.enableVibration(true);
    }
}
