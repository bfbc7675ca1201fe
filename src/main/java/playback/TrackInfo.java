package playback;

import org.videolan.libvlc.MediaPlayer;

/**
 * The tracks of the video the renderer player casts (RenderCastService.currentMedia), offered by the
 * expanded controls' menu.
 */
public final class TrackInfo {
    public final String videoName;
    public final MediaPlayer.TrackDescription[] audioTracks;
    public final MediaPlayer.TrackDescription[] spuTracks;
    public int selectedAudioTrack;
    public int selectedSpuTrack;

    public TrackInfo(String videoName, MediaPlayer player) {
        this.videoName = videoName;
        this.audioTracks = player.getAudioTracks();
        this.spuTracks = player.getSpuTracks();
        this.selectedAudioTrack = player.getAudioTrack();
        this.selectedSpuTrack = player.getSpuTrack();
    }
}
