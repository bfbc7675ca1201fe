// Stand-in for libVLC's Media (org.videolan:libvlc-all). It has no demuxer: the tracks and the
// duration are read through Android's MediaExtractor, as far as the platform can tell them.
package org.videolan.libvlc;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;

public class Media {

    final ArrayList<Track> tracks = new ArrayList<>();
    final ArrayList<String> options = new ArrayList<>();
    long duration;
    boolean failed;
    private EventListener listener;

    public Media(LibVLC libVLC, FileDescriptor fd) {
        read(e -> e.setDataSource(fd));
    }

    public Media(LibVLC libVLC, Uri uri) {
        read(e -> e.setDataSource(libVLC.getAppContext(), uri, null));
    }

    private interface Source { void open(MediaExtractor extractor) throws IOException; }

    /**
     * Tracks and duration are read at once through MediaExtractor, not by libVLC's parser; a
     * source that cannot be opened sets failed rather than throwing, and a player reports it
     * later.
     */
    private void read(Source source) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            source.open(extractor);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                String mime = String.valueOf(f.getString(MediaFormat.KEY_MIME));
                if (f.containsKey(MediaFormat.KEY_DURATION)) duration = Math.max(duration, f.getLong(MediaFormat.KEY_DURATION) / 1000);
                int type = mime.startsWith("video/") ? Track.Type.Video : mime.startsWith("audio/") ? Track.Type.Audio
                        : mime.startsWith("text/") || mime.startsWith("application/x-subrip") ? Track.Type.Text : Track.Type.Unknown;
                String codec = mime.equals("video/avc") ? "H264" : mime.equals("audio/mp4a-latm") ? "AAC" : mime.equals("audio/mpeg") ? "MP3" : mime;
                tracks.add(new Track(type, codec, i, f.containsKey(MediaFormat.KEY_LANGUAGE) ? f.getString(MediaFormat.KEY_LANGUAGE) : null));
            }
        } catch (IOException | RuntimeException e) {
            failed = true;
        } finally {
            extractor.release();
        }
    }

    /**
     * Options are only kept; no playback here applies them, as libVLC would.
     */
    public void addOption(String option) {
        options.add(option);
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /** Called by a player that opens this media: the tracks are known from then on. */
    void parsed(Handler handler) {
        handler.post(() -> { if (listener != null) listener.onEvent(new Event(Event.ParsedChanged)); });
    }

    public int getTrackCount() {
        return tracks.size();
    }

    public Track getTrack(int index) {
        return tracks.get(index);
    }

    /** The player that was given this media keeps its own reference. */
    public void release() {
    }

    public static class Track {
        public static class Type {
            public static final int Unknown = -1, Audio = 0, Video = 1, Text = 2;
        }

        public final int type;
        public final String codec;
        public final int id;
        public final String language;

        Track(int type, String codec, int id, String language) {
            this.type = type;
            this.codec = codec;
            this.id = id;
            this.language = language;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class Event {
        public static final int ParsedChanged = 3;
        public final int type;

        Event(int type) {
            this.type = type;
        }
    }
}
