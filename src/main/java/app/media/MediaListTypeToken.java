package app.media;

import app.model.MediaEntry;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type token for a list of {@link MediaEntry}.
 */
class MediaListTypeToken extends TypeToken<ArrayList<MediaEntry>> {
    /**
     * Subclassing keeps the ArrayList<MediaEntry> type argument available to Gson at runtime.
     */
    public MediaListTypeToken() { }
}
