/*
 * Copies LibVLC track descriptions, in array order, into a serializable list of TrackEntry objects
 * so that tracks can be passed on and looked up by index.
 */
package i1;

import java.io.Serializable;
import java.util.ArrayList;

import org.videolan.libvlc.MediaPlayer;

public final class TrackList implements Serializable {
    public final ArrayList<TrackEntry> tracks = new ArrayList<>();

    public TrackList(MediaPlayer.TrackDescription[] descriptions) {
        // A null array throws NullPointerException here.
        for (MediaPlayer.TrackDescription trackDescription : descriptions) {
            this.tracks.add(new TrackEntry(trackDescription.id, trackDescription.name));
        }
    }

    public final TrackEntry get(int index) {
        // An index outside the list throws IndexOutOfBoundsException.
        return this.tracks.get(index);
    }
}
