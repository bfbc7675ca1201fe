/*
 * Handles the mediation config result for one of two screens and reloads that screen's
 * interstitial. Variant 0 requires host to be a MediatedActivity and refreshes its close_player
 * interstitial. Any other variant requires an ActivityMain and refreshes its
 * post_click_interstitial; a host of another type makes the cast throw. onReady only logs.
 */
package app.ui;

import android.util.Log;

import app.ads.AdCallbackHandler;

import cast.l.media.ActivityMain;

import iart.com.mymediation.InterstitialLoader;
import iart.com.mymediation.MediationInitCallback;

public final class InterstitialSetupCallback implements MediationInitCallback
{
	public final int variant;
	public final CastActivity host;
	
	public InterstitialSetupCallback(final CastActivity host, final int variant) {
		super();
		this.variant = variant;
		this.host = host;
	}
	
	@Override
	public final void onReady()
	{
		// Both branches log the same message and do nothing else.
		switch (this.variant)
		{
			case 0:
			{
				Log.d("ActivityCast", "Interstitial failed");
				break;
			}
			default:
			{
				Log.d("ActivityCast", "Interstitial failed");
				break;
			}
		}
	}
	
	@Override
	public final void onDone()
	{
		switch (variant) {
			case 0: {
				// Resolved through playerRef, so a destroyed or finishing player is left alone.
				MediatedActivity mediatedActivity = (MediatedActivity) ((MediatedActivity) host).playerRef.get();
				if (mediatedActivity == null || mediatedActivity.isDestroyed() || mediatedActivity.isFinishing()) {
					return;
				}
				
				InterstitialLoader interstitial = mediatedActivity.interstitial;
				if (interstitial != null) {
					// The previous loader is destroyed before its replacement is stored, so the
					// field never holds two live loaders.
					interstitial.destroy();
				}
				
				String unitName = "close_player";
				mediatedActivity.interstitial = new InterstitialLoader(mediatedActivity, unitName, new AdCallbackHandler(20));
				mediatedActivity.interstitial.loadIfNotCapped();
				break;
			}
			default: {
				ActivityMain activity2 = ((ActivityMain) host).activityRef2.get();
				if (activity2 == null || activity2.isDestroyed() || activity2.isFinishing()) {
					return;
				}
				
				InterstitialLoader mediation = activity2.mediation;
				if (mediation != null) {
					mediation.destroy();
				}
				
				String unitName2 = "post_click_interstitial";
				activity2.mediation = new InterstitialLoader(activity2, unitName2, new AdCallbackHandler(21));
				activity2.mediation.loadIfNotCapped();
				break;
			}
		}
	}
}
