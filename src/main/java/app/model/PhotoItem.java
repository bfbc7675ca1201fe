package app.model;

import android.net.Uri;

public final class PhotoItem {
    public int width;
    public long dateAdded;

    public Long duration;

    public Uri uri;

    public String bucketName;

    public String name;

    /**
     * Boxed; MediaStoreHelper starts it false.
     */
    public Boolean selected;
}
