package tasks;

import app.cast.ui.VideoFragment;
import app.ui.CastActivity;
import app.ui.CastReadyListener;

/**
 * Keeps a stream chosen while a session was connecting, and casts it once the session is ready.
 * Kind 13 is the only kind the code creates.
 */
public final class CastStreamTask implements CastReadyListener {
    public final CastActivity activity;
    public final int kind;
    public final String title;
    public final String url;

    public CastStreamTask(CastActivity activity, int kind, String title, String url) {
        this.activity = activity;
        this.kind = kind;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onSessionReady() {
        VideoFragment.playTranscodedStream(activity, title, url, false);
    }
}
