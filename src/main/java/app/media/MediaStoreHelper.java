package app.media;

import android.app.Application;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.model.PhotoItem;

import java.util.ArrayList;

/**
 * Lists the media of one MediaStore bucket, newest first: type 1 videos, any other type images.
 */
public final class MediaStoreHelper {

    /**
     * Fills the PhotoItem fields: the media type, the MediaStore id, the file name, the modification
     * date (the "date" sort key) and the video length in ms (0 for images). selected starts false.
     */
    public static ArrayList<PhotoItem> getBucketMedia(Application application, String bucketId, int mediaType) {
        Uri collection = mediaType == 1 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = mediaType == 1
                ? new String[]{"_id", "_display_name", "date_modified", "duration"}
                : new String[]{"_id", "_display_name", "date_modified"};
        ArrayList<PhotoItem> items = new ArrayList<>();
        Cursor cursor = application.getContentResolver().query(collection, projection, "bucket_id=?", new String[]{bucketId}, "date_modified DESC");
        if (cursor == null) {
            return items;
        }
        while (cursor.moveToNext()) {
            PhotoItem item = new PhotoItem();
            long id = cursor.getLong(0);
            item.mediaType = mediaType;
            item.id = id;
            item.uri = ContentUris.withAppendedId(collection, id);
            item.fileName = cursor.getString(1);
            item.dateModified = cursor.getString(2);
            item.duration = mediaType == 1 ? cursor.getLong(3) : 0;
            item.selected = Boolean.FALSE;
            items.add(item);
        }
        cursor.close();
        return items;
    }
}
