/*
 * Collects the parts of a notification in public fields and a scratch Notification. build() hands
 * the icon, title, text and content intent to a NotificationCompat builder for the channel. It
 * then copies the sound, stream type, audio attributes and flags from the scratch object onto the
 * result. Fields must be set before build(); later changes do not reach a notification that was
 * already built.
 */
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Fields of a notification filled in directly, then built by NotificationCompat.Builder.
 * {@code notification} carries the icon, sound and flags.
 */
public final class NotificationBuilder {
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    private final NotificationCompat.Builder builder;

    public NotificationBuilder(Context context, String channelId) {
        this.builder = new NotificationCompat.Builder(context, channelId);
    }

    // Texts longer than NotificationCompat allows (5120 characters) are cut.
    public static CharSequence limitLength(CharSequence text) {
        // Null passes through unchanged; for example, a 6000-character text comes back as its
        // first 5120 characters.
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public void setFlag(int flag, boolean on) {
        if (on) {
            // When on is true, the given bits are ORed in; when false, only those bits are cleared
            // and the other flags are left as they were.
            notification.flags |= flag;
        } else {
            notification.flags &= ~flag;
        }
    }

    public Notification build() {
        Notification built = builder.setSmallIcon(notification.icon).setContentTitle(contentTitle)
                .setContentText(contentText).setContentIntent(contentIntent).build();
        // These values are set after build(), so they replace whatever the compat builder put
        // there.
        built.sound = notification.sound;
        built.audioStreamType = notification.audioStreamType;
        built.audioAttributes = notification.audioAttributes;
        // The flags are ORed rather than assigned, so flags the compat builder set stay on the
        // result.
        built.flags |= notification.flags;
        return built;
    }
}
