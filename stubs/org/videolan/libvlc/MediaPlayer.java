// Stand-in for libVLC's MediaPlayer (org.videolan:libvlc-all): a renderer with no decoding. It keeps
// the state, time, length, tracks and settings, lets the time run with the main looper's clock
// while playing, and sends libVLC's events to its listener on the main looper.
package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.videolan.libvlc.util.VLCVideoLayout;

import java.util.ArrayList;

public class MediaPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<Media.Track> tracks = new ArrayList<>();
    private EventListener listener;
    private Media media;
    private boolean opened, playing;
    private long time, length, spuDelay;
    private int audioTrack = -1, spuTrack = -1, volume = 100;
    private VLCVideoLayout videoLayout;
    private RendererItem renderer;

    public MediaPlayer(LibVLC libVLC) {
    }

    /**
     * Time advances in whole seconds on the main looper, not with decoded frames; reaching a known
     * length ends the run with EndReached, while an unknown length of 0 lets it run on.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            time += 1000;
            if (length > 0 && time >= length) {
                time = length;
                playing = opened = false;
                send(Event.TimeChanged, time);
                send(Event.EndReached, 0);
            } else {
                send(Event.TimeChanged, time);
                handler.postDelayed(this, 1000);
            }
        }
    };

    private void send(int type, long arg) {
        handler.post(() -> { if (listener != null) listener.onEvent(new Event(type, arg)); });
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void setMedia(Media media) {
        stop();
        this.media = media;
        tracks.clear();
        tracks.addAll(media.tracks);
        length = media.duration;
        audioTrack = -1;
        for (Media.Track t : tracks) if (t.type == Media.Track.Type.Audio) { audioTrack = t.id; break; }
        spuTrack = -1;
        send(Event.MediaChanged, 0);
    }

    public void play() {
        if (media == null || playing) return;
        if (!opened) {
            opened = true;
            time = 0;
            send(Event.Opening, 0);
            media.parsed(handler);
            // Where libVLC would try to decode, this stub sends EncounteredError for a source that
            // failed to read and EndReached for one with no tracks.
            if (media.failed || tracks.isEmpty()) {
                // nothing can be rendered
                opened = false;
                send(media.failed ? Event.EncounteredError : Event.EndReached, 0);
                return;
            }
            send(Event.LengthChanged, length);
        }
        playing = true;
        send(Event.Playing, 0);
        if (renderer != null) renderer.play();
        handler.postDelayed(tick, 1000);
    }

    public void pause() {
        if (!playing) return;
        playing = false;
        handler.removeCallbacks(tick);
        send(Event.Paused, 0);
    }

    public void stop() {
        handler.removeCallbacks(tick);
        if (!opened) return;
        playing = opened = false;
        time = 0;
        send(Event.Stopped, 0);
    }

    public void release() {
        stop();
        listener = null;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = Math.max(0, length > 0 ? Math.min(time, length) : time);
        send(Event.TimeChanged, this.time);
    }

    public int setVolume(int volume) {
        // The volume is only stored, and 0 comes back for any value, where libVLC returns -1 on
        // failure.
        this.volume = volume;
        return 0;
    }

    public void attachViews(VLCVideoLayout layout, Object displayManager, boolean subtitles, boolean textureView) {
        // The layout is only kept; nothing is drawn on it.
        videoLayout = layout;
    }

    public void detachViews() {
        videoLayout = null;
    }

    /** Plays to this renderer instead of the screen (null: the screen). */
    public boolean setRenderer(RendererItem item) {
        renderer = item;
        return true;
    }

    private TrackDescription[] describe(int type) {
        ArrayList<TrackDescription> list = new ArrayList<>();
        for (Media.Track t : tracks) {
            if (t.type != type) continue;
            if (list.isEmpty()) list.add(new TrackDescription(-1, "Disable"));
            list.add(new TrackDescription(t.id, "Track " + list.size() + (t.language != null ? " - [" + t.language + "]" : "")));
        }
        return list.isEmpty() ? null : list.toArray(new TrackDescription[0]);
    }

    private boolean has(int type, int id) {
        for (Media.Track t : tracks) if (t.type == type && t.id == id) return true;
        return id == -1;
    }

    public TrackDescription[] getAudioTracks() {
        return describe(Media.Track.Type.Audio);
    }

    public TrackDescription[] getSpuTracks() {
        return describe(Media.Track.Type.Text);
    }

    public int getAudioTrack() {
        return audioTrack;
    }

    public int getSpuTrack() {
        return spuTrack;
    }

    public boolean setAudioTrack(int id) {
        if (!has(Media.Track.Type.Audio, id)) return false;
        audioTrack = id;
        return true;
    }

    public boolean setSpuTrack(int id) {
        if (!has(Media.Track.Type.Text, id)) return false;
        spuTrack = id;
        return true;
    }

    public long getSpuDelay() {
        return spuDelay;
    }

    public boolean setSpuDelay(long delay) {
        spuDelay = delay;
        return true;
    }

    /** Type 0 is a subtitle file: it becomes one more subtitle track. */
    public boolean addSlave(int type, Uri uri, boolean select) {
        // Only subtitle slaves are taken, so an audio slave (type 1 in libVLC) is refused; the
        // file is never read, so the new track has no language.
        if (type != 0 || media == null) return false;
        int id = tracks.isEmpty() ? 0 : tracks.get(tracks.size() - 1).id + 1;
        tracks.add(new Media.Track(Media.Track.Type.Text, "subt", id, null));
        if (select) spuTrack = id;
        return true;
    }

    public static class TrackDescription {
        public final int id;
        public final String name;

        TrackDescription(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class Event {
        public static final int MediaChanged = 0x100, Opening = 0x102, Playing = 0x104, Paused = 0x105,
                Stopped = 0x106, EndReached = 0x109, EncounteredError = 0x10a, TimeChanged = 0x10b,
                LengthChanged = 0x111;
        public final int type;
        private final long arg;

        Event(int type, long arg) {
            this.type = type;
            this.arg = arg;
        }

        public long getTimeChanged() {
            return arg;
        }

        public long getLengthChanged() {
            return arg;
        }
    }
}
