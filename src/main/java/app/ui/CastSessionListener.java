/*
 * Reacts to Cast state and session events for one CastActivity. Each session handler reaches the
 * activity through its activityRef and skips the activity work when it is gone, destroyed or
 * finishing. A started or resumed session starts the render service, fills the activity's
 * castSession if empty, sends the connected-screen message and then calls castCallback. An ended,
 * failed or suspended session stops the render service and clears castSession. The starting and
 * resuming events only log.
 */
package app.ui;

import android.util.Log;

import cast.l.media.beaming.RenderCastService;

import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

public final class CastSessionListener implements CastStateListener, SessionManagerListener
{
    /**
     * Held strongly, but the session callbacks go through its activityRef to reach the activity.
     */
    public final CastActivity activity;
    
    public CastSessionListener(final CastActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onCastStateChanged(final int n) {
        // Any state other than 1 asks the activity to show the intro overlay, which it only does
        // while the cast menu item is visible.
        if (n != 1) {
            this.activity.showIntroOverlay();
        }
    }
    
    @Override
    public void onSessionEnded(final Session session, final int n) {
    	
        Log.d("ActivityCast", "Session Ended");
        
        // Stopped before the activity check, so the render service stops even when the activity is
        // already gone.
        RenderCastService.stopCastService();
        
        CastActivity ref = (CastActivity) this.activity.activityRef.get();
        if (ref != null && !ref.isDestroyed() && !ref.isFinishing()) {
            ref.castSession = null;
        }
    }
    
    @Override
    public void onSessionEnding(final Session session) {
    }
    
    @Override
    public void onSessionResumeFailed(final Session session, final int n) {
    	
        Log.d("ActivityCast", "Session Resume failed");
        
        RenderCastService.stopCastService();
        
        CastActivity ref = (CastActivity) this.activity.activityRef.get();
        if (ref != null && !ref.isDestroyed() && !ref.isFinishing()) {
            ref.castSession = null;
        }
    }
    
    @Override
    public void onSessionResumed(final Session session, final boolean b) {
    	
        Log.d("ActivityCast", "Session Resumed");
        
        CastActivity ref = (CastActivity) this.activity.activityRef.get();
        if (ref != null && !ref.isDestroyed() && !ref.isFinishing()) {
            RenderCastService.startCastService();
            // Only filled when empty, so a session cached in onResume is kept.
            if (ref.castSession == null) {
                ref.castSession = ref.sessionManager.getCurrentCastSession();
            }
            // Sent before castCallback runs, so the receiver gets the connected screen before
            // subclass code reacts to the session.
            ref.sendConnectedScreen();
            final CastReadyListener castCallback = ref.castCallback;
            if (castCallback != null) {
                castCallback.onSessionReady();
            }
        }
    }
    
    @Override
    public void onSessionResuming(final Session session, final String s) {
    	
        Log.d("ActivityCast", "Session Resuming");
        
        CastActivity ref = (CastActivity) this.activity.activityRef.get();
        if (ref == null || ref.isDestroyed() || ref.isFinishing()) {
        	
        }
    }
    
    @Override
    public void onSessionStartFailed(final Session session, final int n) {
    	
        Log.d("ActivityCast", "Session Start failed");
        
        RenderCastService.stopCastService();
        
        CastActivity ref = (CastActivity) this.activity.activityRef.get();
        // A failed start leaves no usable session, so the cached one is dropped.
        if (ref != null && !ref.isDestroyed() && !ref.isFinishing()) {
            ref.castSession = null;
        }
    }
    
    @Override
    public void onSessionStarted(final Session session, final String s) {
    	
        Log.d("ActivityCast", "Session Started");
        
        CastActivity ref = (CastActivity) this.activity.activityRef.get();
        if (ref != null && !ref.isDestroyed() && !ref.isFinishing()) {
            RenderCastService.startCastService();
            if (ref.castSession == null) {
                ref.castSession = ref.sessionManager.getCurrentCastSession();
            }
            ref.sendConnectedScreen();
            final CastReadyListener castCallback = ref.castCallback;
            if (castCallback != null) {
                castCallback.onSessionReady();
            }
        }
    }
    
    @Override
    public void onSessionStarting(final Session session) {
    	
        Log.d("ActivityCast", "Session starting");
        
        CastActivity ref = (CastActivity) this.activity.activityRef.get();
        if (ref == null || ref.isDestroyed() || ref.isFinishing()) {
        	
        }
    }
    
    @Override
    public void onSessionSuspended(final Session session, final int n) {
    	
        Log.d("ActivityCast", "Session Suspended");
        
        RenderCastService.stopCastService();
        
        CastActivity ref = (CastActivity) this.activity.activityRef.get();
        if (ref != null && !ref.isDestroyed() && !ref.isFinishing()) {
            ref.castSession = null;
        }
    }
}
