/*
 * Dialog button handler: action 0 asks RenderCastService to start the transcoded stream, and every
 * other action just cancels the dialog.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import cast.l.media.MyApplication;
import cast.l.media.beaming.RenderCastService;

public final class TranscodeOrCancelListener implements DialogInterface.OnClickListener {
	
	public final int clickAction;

	public TranscodeOrCancelListener(final int clickAction) {
		super();
		this.clickAction = clickAction;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The clicked button index is ignored; only the action given at construction decides.
		switch (clickAction) {
		case 0: {
			Intent intent = new Intent(MyApplication.instance, RenderCastService.class);
			intent.putExtra("command", "START_TRANSCODED");
			MyApplication.instance.startService(intent);
			break;
		}
		case 1: {
			dialog.cancel();
			break;
		}
		case 2: {
			dialog.cancel();
			break;
		}
		default: {
			dialog.cancel();
			break;
		}
		}
	}
}
