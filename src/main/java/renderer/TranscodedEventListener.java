/*
 * Turns events of the renderer MediaPlayer into RenderCastService's static state and its listener.
 * Playing marks the player active and takes a snapshot of its tracks into currentMedia.
 * LengthChanged and TimeChanged store the length and position, and end, stop or error report
 * onCastEnded. The listener is read once per event, so a null listener skips only the
 * notifications, never the state updates.
 */
package renderer;

import cast.l.media.beaming.RenderCastService;

import org.videolan.libvlc.MediaPlayer;
import playback.TrackInfo;

/**
 * Events of the renderer player of "START_TRANSCODED".
 */
public final class TranscodedEventListener implements MediaPlayer.EventListener {
    public final RenderCastService service;

    public TranscodedEventListener(RenderCastService service) {
        this.service = service;
    }

    @Override
    public void onEvent(MediaPlayer.Event event) {
        RenderEventListener listener = RenderCastService.eventListener;
        switch (event.type) {
            case MediaPlayer.Event.Playing:
                RenderCastService.playerActive = true;
                if (service.mediaPlayer != null) {
                    // A new snapshot is taken on every Playing event, so resuming after a pause
                    // refreshes the tracks.
                    RenderCastService.currentMedia = new TrackInfo(service.mediaTitle, service.mediaPlayer);
                }
                // No URL: the renderer loads the receiver itself; the listener only waits for it.
                if (listener != null) {
                    listener.onMediaReady(service.mediaTitle, null);
                }
                break;
            case MediaPlayer.Event.LengthChanged:
                // The length is stored as reported, in the same units as the time values below.
                RenderCastService.playbackLength = event.getLengthChanged();
                break;
            case MediaPlayer.Event.TimeChanged:
                RenderCastService.playbackPosition = event.getTimeChanged();
                if (RenderCastService.sessionCallbacks != null) {
                    // The time arrives in milliseconds and integer division gives whole seconds,
                    // so 65432 ms reports 65.
                    RenderCastService.sessionCallbacks.updateProgress((int) (event.getTimeChanged() / 1000));
                }
                break;
            case MediaPlayer.Event.EndReached:
            case MediaPlayer.Event.Stopped:
            // An error ends the cast the same way as end or stop; this branch does not change
            // playerActive.
            case MediaPlayer.Event.EncounteredError:
                if (listener != null) {
                    listener.onCastEnded();
                }
                break;
        }
    }
}
