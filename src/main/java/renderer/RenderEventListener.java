package renderer;

/**
 * RenderCastService's listener (its static eventListener): one interface for the local-video path
 * (app.ui.CastTranscodeListener) and the stream path (app.cast.ui.CastConnectionListener), which name
 * the same four events differently. Each implements its own names; the rest do nothing.
 */
public interface RenderEventListener {
    /** The codecs need transcoding (service "start"). */
    default void onTranscodeRequired() {}

    /** The probe parse ended; the video can be loaded (MediaParseListener). */
    default void onLoadVideo() {}

    /** The stream is ready at url (service "start"), or the renderer plays (url null). */
    default void onMediaReady(String title, String url) {}

    /** The renderer stopped. */
    default void onCastEnded() {}

    /** The stream could not be cast (IptvEventListener). */
    default void onCastFailed() {}

    default void onCastStarting() {}

    default void onCastStarted(String title, String uri) {}

    default void onCastStopped() {}
}
