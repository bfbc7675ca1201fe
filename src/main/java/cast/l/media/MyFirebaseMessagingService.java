/*
 * Handles Firebase Cloud Messaging for the app. A data payload labelled RESCUE shows a
 * notification only if the last recorded access was at least the payload's day count ago, and any
 * notification payload always shows its body. showNotification builds a sound-enabled,
 * auto-cancelling notification that opens ActivityOnBoarding, and it posts under one fixed id, so
 * each new notification replaces the previous one. On each new token the device subscribes to
 * topics made from the package name plus the time-zone offset, day of month, language, a catch-all
 * suffix and, while a debugger is attached, a debug suffix.
 */
package cast.l.media;

import compat.ChannelHelper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import notification.NotificationBuilder;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

	private static final String TAG = "MyFirebaseMsgService";

	/**
	 * Called when message is received.
	 *
	 * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
	 */
	@Override public final void onMessageReceived(RemoteMessage remoteMessage) {
		Log.d(TAG, "From: " + remoteMessage.getFrom());

		// Check if message contains a data payload.
		if (remoteMessage.getData().size() > 0) {
			Log.d(TAG, "Message data payload: " + remoteMessage.getData());

		}

		// A data message without a "label" key is only logged above; a labelled message is
		// dispatched on its value.
		if (remoteMessage.getData().get("label") != null) {
			String label = remoteMessage.getData().get("label");
			String label_title = remoteMessage.getData().get("message");
			String last_access_days = remoteMessage.getData().get("last_access_days");

			Log.d(TAG, "Message Data Label: " + label);

			switch (label) {
				case "RESCUE":
					MyApplication app = MyApplication.instance;
					SharedPreferences prefs = this.getSharedPreferences("local_data", 0);
					// Seconds since the epoch. If no last access is stored, the default is now, so
					// days comes out as 0.
					long current_time_l = System.currentTimeMillis() / 1000;
					// the last access time is stored as a string of seconds
					long last_access_time_l = Long.valueOf(prefs.getString("last_access_current_time", Long.valueOf(current_time_l).toString()));
					long result_in_seconds = current_time_l - last_access_time_l;
					// Whole days by integer division: 200000 seconds / 86400 gives 2 days.
					int days = (int) (result_in_seconds / (24 * 60 * 60));
					Log.d("MyApplication", "getLastAccessTimeDays: " + Integer.toString(days));

					// The "last_access_days" value must be present and numeric. The test is
					// inclusive, so a threshold of 3 fires once 3 full days have passed.
					if (days >= Integer.valueOf(last_access_days)) {
						MyApplication.handleRescuePush(this);
						showNotification(label_title, getString(R.string.app_name));
					}
					break;
				default:
					Log.d(TAG, "Label don't expected");
			}

		}

		// This runs whatever the label handling did. A message with both payloads can call
		// showNotification twice, and the second call replaces the first under the shared id.
		if (remoteMessage.getNotification() != null) {
			Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
			showNotification(remoteMessage.getNotification().getBody(), getString(R.string.app_name));
		}

	}

	/**
	 * Takes the body text first and the title second; both are shortened by
	 * NotificationBuilder.limitLength before use.
	 */
	public final void showNotification(String message, String title) {
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent mainIntent = new Intent(this, ActivityOnBoarding.class);
		mainIntent.putExtra("source", "push_notification");
		// CLEAR_TOP with SINGLE_TOP reuses an ActivityOnBoarding already on top of the task
		// instead of stacking a new one. The "source" extra marks the launch as coming from a
		// push.
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		PendingIntent pendingMainIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE);

		String notifChannelId = this.getPackageName() + "_our_channel";
		// Notification channels exist only from Android O. Registering the same channel id on
		// every call does not add a second channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			ChannelHelper.prepare();
			NotificationChannel channel = ChannelHelper.create(notifChannelId, this.getString(R.string.app_name));
			channel.setDescription(this.getString(R.string.app_description));
			ChannelHelper.configure(channel);
			ChannelHelper.finishSetup(channel);

			notificationManager.createNotificationChannel(channel);
		}

		NotificationBuilder mBuilder = new NotificationBuilder(this, notifChannelId);
		Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		mBuilder.notification.sound = sound;
		mBuilder.notification.audioStreamType = -1;
		AudioAttributes audioAttributes = new AudioAttributes.Builder()
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
		mBuilder.notification.audioAttributes = audioAttributes;
		mBuilder.notification.icon = R.drawable.ic_notification;
		mBuilder.contentTitle = NotificationBuilder.limitLength(title);
		mBuilder.contentText = NotificationBuilder.limitLength(message);
		mBuilder.contentIntent = pendingMainIntent;
		mBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
		Notification notification = mBuilder.build();
		// Auto-cancel is set on the builder and again on the built notification, so a tap
		// dismisses it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// A fixed id makes each new notification replace the one already shown.
		int notification_id = 149;
		notificationManager.notify(notification_id, notification);
	}

	@Override public final void onNewToken(String token) {
		super.onNewToken(token);
		Log.d("NEW_TOKEN", "New token received");
		FirebaseMessaging messagingInst = FirebaseMessaging.getInstance();
		Task<String> token_instance = messagingInst.getToken();
		Log.d(TAG, "Refreshed token: " + token_instance.toString());

		Calendar cal = new GregorianCalendar();
		// The raw offset in milliseconds is cut down to whole hours and ignores daylight saving.
		// For example, UTC+5:30 is 19800000 ms, then 19800 s, then 330 min, then 5 hours,
		// truncated toward zero.
		int offset = cal.getTimeZone().getRawOffset();
		offset = offset / 1000;
		offset = offset / 60;
		offset = offset / 60;

		String topicKey = this.getPackageName() + "_mGMTOffset_" + Integer.toString(offset);
		FirebaseMessaging.getInstance().subscribeToTopic(topicKey);
		// Uses the day of month current when the token arrives.
		topicKey = this.getPackageName() + "_monthDayInstalled_" + cal.get(Calendar.DAY_OF_MONTH);
		FirebaseMessaging.getInstance().subscribeToTopic(topicKey);
		topicKey = this.getPackageName() + "_lang_" + Locale.getDefault().getLanguage();
		FirebaseMessaging.getInstance().subscribeToTopic(topicKey);
		topicKey = this.getPackageName() + "_all";
		FirebaseMessaging.getInstance().subscribeToTopic(topicKey);
		if(Debug.isDebuggerConnected()) {
			topicKey = this.getPackageName() + "_debug_devices";
			FirebaseMessaging.getInstance().subscribeToTopic(topicKey);
		}
	}
}
