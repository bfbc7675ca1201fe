/*
 * Cast activity that holds an interstitial ad loader. onCreate loads the mediation config, whose
 * callback builds the loader. The back button displays that ad when it is ready rather than
 * running the default back handling.
 */
package app.ui;

import android.os.Bundle;

import app.ads.MultiTypeHolder;

import iart.com.mymediation.InterstitialLoader;
import iart.com.mymediation.MediationConfig;
import iart.com.mymediation.ProviderCallback;

import java.lang.ref.WeakReference;

public abstract class MediatedActivity extends CastActivity {
	
	public InterstitialLoader interstitial;
	public WeakReference playerRef;
	
	@Override
	public final void onBackPressed() {
		// The ad path needs both a loader and a ready state; otherwise normal back navigation
		// runs.
		if (!(this.interstitial == null || !this.interstitial.isReady())) {
			
			InterstitialLoader interstitial = this.interstitial;
			
			MultiTypeHolder listener = new MultiTypeHolder(MediatedActivity.this, 18);
			interstitial.listener = listener;
			
			interstitial.providerCallback = new ProviderCallback(interstitial);
			interstitial.displayAd(true);
			
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set before loadConfig, because InterstitialSetupCallback variant 0 resolves this activity
		// through playerRef.
		this.playerRef = new WeakReference(this);
		
		MediationConfig.loadConfig(this.getApplication(), new InterstitialSetupCallback(this, 0));
	}
}
