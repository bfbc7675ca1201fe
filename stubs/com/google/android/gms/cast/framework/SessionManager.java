// Stand-in for the Google Cast framework: SessionManager. Sessions with the stand-in device start and
// end as the real framework reports them: starting, then started on the main looper; ending, then ended.
package com.google.android.gms.cast.framework;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private final CastContext castContext;
    private final List<SessionManagerListener<Session>> listeners = new ArrayList<>();
    private CastSession currentSession;
    private int sessionCount;

    SessionManager(CastContext castContext) {
        this.castContext = castContext;
    }

    public Session getCurrentSession() {
        return currentSession;
    }

    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    public void addSessionManagerListener(SessionManagerListener<Session> listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSessionManagerListener(SessionManagerListener<Session> listener) {
        listeners.remove(listener);
    }

    /** Called when the user picks the device in the cast button's dialog. */
    void startSession(CastDevice device) {
        // Starting never fails in this stub: onSessionStartFailed, onSessionResuming,
        // onSessionResumed, onSessionResumeFailed and onSessionSuspended are never called, whereas
        // the real framework reports failed connections through onSessionStartFailed.
        final CastSession session = new CastSession(device);
        final String sessionId = "session-" + (++sessionCount);
        session.connecting = true;
        currentSession = session;
        for (SessionManagerListener<Session> l : new ArrayList<>(listeners)) {
            l.onSessionStarting(session);
        }
        castContext.setCastState(3);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (currentSession != session) {
                return;
            }
            session.connecting = false;
            session.connected = true;
            for (SessionManagerListener<Session> l : new ArrayList<>(listeners)) {
                l.onSessionStarted(session, sessionId);
            }
            castContext.setCastState(4);
        });
    }

    public void endCurrentSession(boolean stopCasting) {
        final CastSession session = currentSession;
        if (session == null) {
            return;
        }
        for (SessionManagerListener<Session> l : new ArrayList<>(listeners)) {
            l.onSessionEnding(session);
        }
        currentSession = null;
        session.connecting = false;
        session.connected = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (SessionManagerListener<Session> l : new ArrayList<>(listeners)) {
                l.onSessionEnded(session, 0);
            }
            castContext.setCastState(2);
        });
    }
}
