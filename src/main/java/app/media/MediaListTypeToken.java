package app.media;

import app.model.MediaInfo2;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type token for a list of {@link MediaInfo2}.
 */
class MediaListTypeToken extends TypeToken<ArrayList<MediaInfo2>> {
    /**
     * Subclassing keeps the ArrayList<MediaInfo2> type argument available to Gson at runtime.
     */
    public MediaListTypeToken() { }
}
