/*
 * Receives render events for one media URL and turns them into Cast actions for its host activity.
 * When transcoding is needed it asks the user through a dialog, and onLoadVideo starts
 * RenderCastService with the start command. onMediaReady loads the stream on the receiver with a
 * thumbnail from MediaHttpServer and registers ExpandedControlsOpener. That opener opens the
 * expanded controls at the first status update and may finish the host when finishAfter is set.
 * onCastEnded does nothing.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import renderer.RenderEventListener;

import cast.l.media.MyApplication;
import cast.l.media.R;
import cast.l.media.beaming.RenderCastService;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import server.MediaHttpServer;

public final class CastTranscodeListener implements RenderEventListener
{
	
	public final CastActivity host;
	public final String mediaUrl;
	/**
	 * Passed on to ExpandedControlsOpener, which finishes the host after opening the expanded
	 * controls when this is true.
	 */
	public final Boolean finishAfter;
	
	public CastTranscodeListener(final CastActivity host, final String mediaUrl, final Boolean finishAfter) {
		super();
		this.host = host;
		this.mediaUrl = mediaUrl;
		this.finishAfter = finishAfter;
	}
	
	@Override
	public final void onTranscodeRequired()
	{
		Log.d("ActivityCast", "onTranscodedRequired");
		
		CastActivity host = this.host;
		// The dialog needs a live activity window, so it is skipped when the host is gone or
		// finishing.
		Activity activity = (CastActivity) host.activityRef.get();
		if (activity != null && !activity.isDestroyed() && !activity.isFinishing())
		{
			// Approve starts the transcoded stream through TranscodeOrCancelListener(0). Abort goes to
			// DialogClickListener with this listener and action 1.
			new MaterialAlertDialogBuilder(activity).setTitle(host.getString(R.string.ActivityPlayer_Chromecast_intenseTransocdeTitle))
			.setMessage(host.getString(R.string.ActivityPlayer_Chromecast_intenseTransocdeMessage))
			.setPositiveButton(host.getString(R.string.ActivityPlayer_Chromecast_intenseTransocdeApprove), new TranscodeOrCancelListener(0))
			.setNegativeButton(host.getString(R.string.ActivityPlayer_abort), new DialogClickListener(this, 1))
			.setIcon(R.drawable.cast_off)
			.show();
		}
	}
	
	@Override
	public final void onLoadVideo()
	{
		Log.d("ActivityCast", "on load video to cast");
		
		Intent intent = new Intent(MyApplication.instance, RenderCastService.class);
		intent.putExtra("command", "start");
		// Uses the application context, so the service start does not depend on the host still
		// existing.
		MyApplication.instance.startService(intent);
	}
	
	@Override
	public final void onMediaReady(final String title, final String imgUrl)
	{
		CastActivity host = this.host;
		
		CastActivity castActivity = (CastActivity) host.activityRef.get();
		if (castActivity == null || castActivity.isDestroyed() || castActivity.isFinishing()) {
			return;
		}
		
		CastSession castSession = castActivity.castSession;
		// No session means no receiver to load on, so the event is dropped.
		if (castSession == null) {
			return;
		}
		
		RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
		// The thumbnail is derived from mediaUrl, while the playable stream URL arrives as imgUrl.
		String thumbUrl = MediaHttpServer.buildThumbUrl(this.mediaUrl);
		MediaMetadata mediaMetadata = new MediaMetadata(1);
		mediaMetadata.putString("com.google.android.gms.cast.metadata.TITLE", title);
		mediaMetadata.putString("com.google.android.gms.cast.metadata.SUBTITLE", host.getString(R.string.cast_media_subtitle));
		mediaMetadata.addImage(new WebImage(Uri.parse(thumbUrl)));
		
		// With a null imgUrl no load request is sent, but the callback below is still registered
		// when there is a client.
		if (imgUrl != null)
		{
			MediaInfo media = new MediaInfo.Builder(imgUrl).setStreamType(1).setContentType("video/x-matroska").setMetadata(mediaMetadata).build();
			
			// Autoplay is on and no queue is set, so the request asks the receiver to play this
			// single item on load.
			MediaLoadRequestData remoteMediaRequest = new MediaLoadRequestData.Builder().setMediaInfo(media).setQueueData(null).setAutoplay(Boolean.TRUE).build();
			
			if (remoteMediaClient == null)
			{
				final String text = "Chromecast disconnected";
				final String tag = "ActivityCast";
				Log.e(tag, text);
				return;
			}
			else {
				remoteMediaClient.load(remoteMediaRequest);
			}
		}
		
		if (remoteMediaClient != null) {
			// The opener unregisters itself after its first status update, so each call adds one
			// short-lived callback.
			remoteMediaClient.registerCallback(new ExpandedControlsOpener(this, remoteMediaClient));
		}
	}
	
	@Override
	public final void onCastEnded()
	{
		
	}
}
