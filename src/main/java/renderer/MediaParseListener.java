package renderer;

import cast.l.media.beaming.RenderCastService;

import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

/**
 * Ends the muted probe of a "LOAD": once the media is parsed, its tracks go to the service (for the
 * codec check of "start"), the probe player is released and the listener is told to load the video.
 */
public final class MediaParseListener implements Media.EventListener {
    public final RenderCastService service;
    public final Media media;
    public final MediaPlayer probe;

    public MediaParseListener(RenderCastService service, Media media, MediaPlayer probe) {
        this.service = service;
        this.media = media;
        this.probe = probe;
    }

    @Override
    public void onEvent(Media.Event event) {
        if (event.type != Media.Event.ParsedChanged) {
            return;
        }
        service.tracks.clear();
        for (int i = 0; i < media.getTrackCount(); i++) {
            service.tracks.add(media.getTrack(i));
        }
        // The renderer's tracks are those of the last transcoded video, not of this one.
        RenderCastService.currentMedia = null;
        probe.stop();
        probe.release();
        if (RenderCastService.eventListener != null) {
            RenderCastService.eventListener.onLoadVideo();
        }
    }
}
