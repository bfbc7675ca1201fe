/*
 * Base activity that ties a screen to the shared Cast framework. onCreate obtains the CastContext
 * and SessionManager. onResume attaches CastSessionListener instances and caches the current
 * CastSession, and onPause detaches them and clears that field. The options menu adds the media
 * route button and may post the one-time introductory overlay. On a started or resumed session the
 * listener calls sendConnectedScreen and then castCallback, which subclasses may set.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import base.BaseActivity;

import cast.l.media.MyApplication;
import cast.l.media.R;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.common.api.PendingResult;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class CastActivity extends BaseActivity {
	
	public CastContext castContext;
	public SessionManager sessionManager;
	public SessionManagerListener sessionListener;
	/**
	 * Two separate CastSessionListener instances: one gets cast state changes, the other session
	 * events.
	 */
	public CastSessionListener castStateListener;
	public CastSession castSession;
	public IntroductoryOverlay introOverlay;
	public MenuItem castMenuItem;
	
	public CastReadyListener castCallback;
	/**
	 * Weak handle that the listeners dereference, so they can skip work once the activity is
	 * destroyed or finishing.
	 */
	public WeakReference activityRef;
	
	public final boolean isCastConnecting() {
		
		SessionManager sessionManager = this.sessionManager;
		
		// False when Cast failed to initialise, when there is no current session, or when that
		// session is not connecting.
		return (sessionManager != null) && (sessionManager.getCurrentSession() != null) && (sessionManager.getCurrentSession().isConnecting());
	}
	
	public final void sendConnectedScreen()
	{
		SessionManager sessionManager = castContext.getSessionManager();
		CastSession currentSession = sessionManager.getCurrentCastSession();
		try {
			JSONObject json = new JSONObject();
			String urlBase = "http://" + MyApplication.instance.getIpAddress() + ":8011/connected_screen";
			json.put("type", "splash-image");
			json.put("text", urlBase);
			final String tag = "ActivityCast";
			String message = "Connected screen URL:" + urlBase;
			Log.d(tag, message);
			String jsonStr = json.toString();
			PendingResult message2 = currentSession.sendMessage(MyApplication.instance.castNamespace, jsonStr);
			final int resultType = 0;
			SendMessageCallback callback = new SendMessageCallback(resultType);
			message2.setResultCallback(callback);
		}catch (Exception e) {
			String errLog = "ActivityCast";
			Log.e(errLog, "Exception while sending message", e);
		}
	}
	
	public final void showIntroOverlay() {
		IntroductoryOverlay introductoryOverlay = this.introOverlay;
		if (introductoryOverlay != null) {
			
			introductoryOverlay.remove();
		}
		
		MenuItem castMenuItem = this.castMenuItem;
		if (castMenuItem != null && castMenuItem.isVisible()) {
			
			// Posting to the main looper runs the overlay build after the current menu callback
			// returns.
			new Handler(Looper.getMainLooper()).post(new IntroOverlayRunnable(this));
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.activityRef = new WeakReference(this);
		this.castStateListener = new CastSessionListener(this);
		
		CastContext instance;
		try {
			
			instance = CastContext.getSharedInstance(this);
			this.castContext = instance;
			
		} catch (Exception e) {
			this.castContext = null;
			return;
		}
		
		SessionManager sessionManager = instance.getSessionManager();
		this.sessionManager = sessionManager;
		CastSessionListener sessionListener = new CastSessionListener(this);
		this.sessionListener = sessionListener;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		
		Context applicationContext = this.getApplicationContext();
		this.castMenuItem = CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.menu_media_route);
		this.showIntroOverlay();
		return true;
	}
	
	@Override
	public void onDestroy() {
		
		this.castContext = null;
		this.sessionManager = null;
		this.castSession = null;
		this.castCallback = null;
		
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPause() {
		if(this.castContext != null) {
			// castSession is cleared here and fetched again in onResume, so it only reflects a
			// resumed activity.
			sessionManager.removeSessionManagerListener(sessionListener);
			castContext.removeCastStateListener(castStateListener);
			this.castSession = null;
		}
		
		super.onPause();
	}
	
	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(castContext != null) {
			castContext.addCastStateListener(castStateListener);
			this.castSession = this.sessionManager.getCurrentCastSession();
			this.sessionManager.addSessionManagerListener(sessionListener);
		}
		
		// A view with id loading in the subclass layout is hidden on every resume.
		final View loadingView = findViewById(R.id.loading);
		if(loadingView != null) {
			loadingView.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
}
