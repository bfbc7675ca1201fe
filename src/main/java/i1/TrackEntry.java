/*
 * Serializable pair of a track id and a display name, built by TrackList from a LibVLC track
 * description.
 */
package i1;

import java.io.Serializable;

public final class TrackEntry implements Serializable {
    public final int id;
    public final String name;

    public TrackEntry(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
