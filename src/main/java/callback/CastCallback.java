package callback;

import app.ui.CastActivity;
import app.ui.CastReadyListener;

import cast.l.media.beaming.RenderCastService;

/**
 * A video tapped while the session was connecting: it is cast once the session is ready.
 */
public final class CastCallback implements CastReadyListener {
    public final String uri;
    public final String title;
    public final CastActivity activity;
    public final String id;

    public CastCallback(String uri, String title, CastActivity activity, String id) {
        this.uri = uri;
        this.title = title;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onSessionReady() {
        // One-shot: a later session does not cast this video again.
        activity.castCallback = null;
        RenderCastService.loadMedia(id, uri, title);
    }
}
