// Stand-in for libVLC's RendererItem (org.videolan:libvlc-all): a renderer found on the network. The
// stand-in's renderer is the Cast stand-in's device: a player playing to it has the device load the
// stream that libVLC's chromecast output serves.
package org.videolan.libvlc;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

public class RendererItem {
    static final String STREAM = "http://127.0.0.1:8010/stream";

    public final String displayName;

    RendererItem(String displayName) {
        this.displayName = displayName;
    }

    void play() {
        CastContext castContext = CastContext.getSharedInstance();
        CastSession session = castContext == null ? null : castContext.getSessionManager().getCurrentCastSession();
        if (session != null && session.getRemoteMediaClient() != null && displayName.equals(session.getCastDevice().getFriendlyName())) {
            session.getRemoteMediaClient().load(new MediaInfo.Builder(STREAM).setContentType("video/mp4").build());
        }
    }
}
