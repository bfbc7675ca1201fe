package renderer;

import cast.l.media.beaming.RenderCastService;

import org.videolan.libvlc.MediaPlayer;

/**
 * Events of the player that sends a stream URL to the cast device ("PLAY_TRANSCODING_IPTV"),
 * passed on to RenderCastService.eventListener.
 */
public final class IptvEventListener implements MediaPlayer.EventListener {
    public final RenderCastService service;

    public IptvEventListener(RenderCastService service) {
        this.service = service;
    }

    @Override
    public void onEvent(MediaPlayer.Event event) {
        RenderEventListener listener = RenderCastService.eventListener;
        if (listener == null) return;
        switch (event.type) {
            case MediaPlayer.Event.Opening:
                listener.onCastStarting();
                break;
            case MediaPlayer.Event.Playing:
                // Only the first Playing starts the cast; a resume after a pause does not.
                if (!RenderCastService.playerActive) {
                    RenderCastService.playerActive = true;
                    listener.onCastStarted(service.mediaTitle, service.mediaUri);
                }
                break;
            case MediaPlayer.Event.EncounteredError:
                listener.onCastFailed();
                break;
            case MediaPlayer.Event.Stopped:
            case MediaPlayer.Event.EndReached:
                listener.onCastStopped();
                break;
        }
    }
}
