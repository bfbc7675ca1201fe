/*
 * Logs a failed Cast message send. resultType only picks the log tag: ActivityCast for 0 and 1,
 * RenderCastService for any other value.
 */
package app.ui;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public final class SendMessageCallback implements ResultCallback {
	
	public final int resultType;

	public SendMessageCallback(final int resultType) {
		super();
		this.resultType = resultType;
	}

	@Override
	public final void onResult(Result result) {
		switch (resultType) {
		case 0: {
			// Assumes the result is a Status, as returned for Cast message sends; success is
			// silent.
			if (!((Status) result).isSuccess()) {
				Log.e("ActivityCast", "Sending message failed");
			}
			break;
		}
		case 1: {
			if (!((Status) result).isSuccess()) {
				Log.e("ActivityCast", "Sending message failed");
			}
			break;
		}
		case 2: {
			if (!((Status) result).isSuccess()) {
				Log.e("RenderCastService", "Sending message failed");
			}
			break;
		}
		default: {
			if (!((Status) result).isSuccess()) {
				Log.e("RenderCastService", "Sending message failed");
			}
			break;
		}
		}
	}
}
