package app.ui;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Logs failed custom-channel sends. resultType only picks the tag: 0 and 1 log as "ActivityCast",
 * any other value as "RenderCastService".
 */
public final class SendMessageCallback implements ResultCallback {
	
	public final int resultType;

	public SendMessageCallback(final int resultType) {
		super();
		this.resultType = resultType;
	}

	@Override
	public final void onResult(Result result) {
		boolean isSuccess;
		switch (resultType) {
		case 0: {
			// Assumes the result is a Status. Any other Result type throws ClassCastException.
			Status status = (Status) result;
			isSuccess = status.isSuccess();
			if (!isSuccess) {
				String logMessage = "Sending message failed";
				String tag = "ActivityCast";
				Log.e(tag, logMessage);
			}
			break;
		}
		case 1: {
			Status status2 = (Status) result;
			isSuccess = status2.isSuccess();
			if (!isSuccess) {
				String logMessage2 = "Sending message failed";
				String tag2 = "ActivityCast";
				Log.e(tag2, logMessage2);
			}
			break;
		}
		case 2: {
			Status status3 = (Status) result;
			boolean isSuccess2 = status3.isSuccess();
			if (!isSuccess2) {
				String logMessage3 = "Sending message failed";
				String tag3 = "RenderCastService";
				Log.e(tag3, logMessage3);
			}
			break;
		}
		default: {
			Status status4 = (Status) result;
			boolean isSuccess3 = status4.isSuccess();
			if (!isSuccess3) {
				String logMessage4 = "Sending message failed";
				String tag4 = "RenderCastService";
				Log.e(tag4, logMessage4);
			}
			break;
		}
		}
	}
}
