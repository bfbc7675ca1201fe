/*
 * Mutable holder for a media item's text metadata, thumbnail Uri, size and flags, which start at
 * zero.
 */
package app.model;

import android.net.Uri;

public final class MediaEntry
{
    public String title;
    public String subtitle;
    public String artist;
    public String album;
    public String genre;
    public int flags = 0;
    public Uri thumbnailUri;
    public int size;
}
