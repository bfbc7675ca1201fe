/*
 * Mutable record for one gallery photo or video; the boxed id and selected fields stay null until
 * assigned.
 */
package app.model;

import android.net.Uri;

public final class PhotoItem {
    public int mediaType;
    public long duration;

    public Long id;

    public Uri uri;

    public String fileName;

    public String dateModified;

    /**
     * Boxed; MediaStoreHelper starts it false.
     */
    public Boolean selected;
}
