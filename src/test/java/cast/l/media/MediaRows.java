/*
 * Keeps inserted rows in memory, one list per URI path, with ids from a single counter shared by
 * all tables, so ids never repeat across videos and images. install registers the provider under
 * the media authority and inserts the fixed rows. add also registers a readable stream for each
 * new row under both its own URI and the matching Files URI. texts and drawn are static helpers
 * that let view tests read list rows and wait for image loading.
 */
package cast.l.media;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The test's MediaStore ("media" provider): rows inserted through the ContentResolver, read back
 * with a "column=?" selection and a "column [DESC]" order; every file reads as a small PNG and opens
 * as a file descriptor (of 16 zero bytes: video frames come from ShadowMediaMetadataRetriever). Folders:
 * Camera (3 videos, 2 photos), Movies (1 video, no photos), Screenshots (1 photo, no videos).
 */
public class MediaRows extends ContentProvider {
    /**
     * Videos and images have different paths, so insert keeps them in separate tables.
     */
    static final Uri VIDEO = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    /**
     * Base64 of the bytes every registered stream returns.
     */
    private static final String PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGP4z8AARwzEcQCukw/x0F8jngAAAABJRU5ErkJggg==";

    /**
     * Keyed by URI path; each row is a copy of the inserted values plus its _id.
     */
    private final Map<String, List<ContentValues>> tables = new HashMap<>();
    /**
     * Incremented before use, so the first row gets id 1.
     */
    private long nextId;

    static void install() {
        // Must come before the inserts, which resolve the media authority to this provider.
        Robolectric.setupContentProvider(MediaRows.class, "media");
        // Each row gets a different date_modified, so sorting on it gives one fixed order.
        add(VIDEO, "1", "Camera", "a.mp4", 300, 65_000);
        add(VIDEO, "1", "Camera", "Clip.mp4", 200, 125_000);
        add(VIDEO, "1", "Camera", "b.mkv", 100, 5_000);
        add(VIDEO, "2", "Movies", "film.mp4", 400, 3_600_000);
        add(IMAGES, "1", "Camera", "p1.jpg", 50, 0);
        add(IMAGES, "1", "Camera", "p2.png", 150, 0);
        add(IMAGES, "3", "Screenshots", "s.png", 10, 0);
    }

    static Uri add(Uri collection, String bucketId, String bucket, String name, long modified, long durationMs) {
        ContentValues values = new ContentValues();
        values.put("bucket_id", bucketId);
        values.put("bucket_display_name", bucket);
        values.put("_display_name", name);
        values.put("date_modified", modified);
        // Every row reports a size of 1000, whatever its stream returns.
        values.put("_size", 1000);
        values.put("duration", durationMs);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = resolver.insert(collection, values);
        // The same id is also registered under the Files collection, so readers using either URI
        // get the same bytes.
        for (Uri file : new Uri[]{uri, ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), ContentUris.parseId(uri))}) {
            shadowOf(resolver).registerInputStreamSupplier(file, () -> new ByteArrayInputStream(Base64.getDecoder().decode(PNG)));
        }
        return uri;
    }

    /** The texts of the views with this id in the media rows the list shows, in order. */
    static List<String> texts(RecyclerView list, int id) {
        // An exact 320 by 4000 layout gives the list room to bind children; only laid-out children
        // are read, so rows beyond that height are not seen.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // View type 4 marks an ad row.
            if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() == 4) {
                continue; // an ad row
            }
            TextView text = list.getChildAt(i).findViewById(id);
            // Rows with no view of this id are left out.
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** Waits (10 s at most) for Glide to put a picture into the view. */
    static boolean drawn(ImageView view) throws InterruptedException {
        // Idles the main looper and sleeps 20 ms per turn, since Glide decodes on a background
        // thread and posts the result back.
        for (long end = System.currentTimeMillis() + 10_000; view.getDrawable() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return view.getDrawable() != null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try {
            // Each open writes a new temp file of 16 zero bytes, so any URI yields a valid
            // descriptor whatever the mode.
            File file = File.createTempFile("media", ".mp4");
            Files.write(file.toPath(), new byte[16]);
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (IOException e) {
            // IO failures are rethrown as FileNotFoundException, the only checked exception
            // openFile may throw.
            throw new FileNotFoundException(e.getMessage());
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("_id", ++nextId);
        // The table is chosen by path alone, so a URI with an id appended would start a table of
        // its own.
        tables.computeIfAbsent(uri.getPath(), k -> new ArrayList<>()).add(row);
        // For example, the first insert into VIDEO returns VIDEO with /1 appended.
        return ContentUris.withAppendedId(uri, nextId);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        List<ContentValues> rows = new ArrayList<>(tables.getOrDefault(uri.getPath(), Collections.emptyList()));
        if (selection != null) {
            // Only one column=? clause is supported: the selection must contain '=', args must
            // hold one value, and it is compared as a string.
            String column = selection.substring(0, selection.indexOf('='));
            rows.removeIf(row -> !args[0].equals(row.getAsString(column)));
        }
        if (order != null) {
            String column = order.split(" ")[0];
            // Keys are read as longs, so the order column must hold a number in every row;
            // List.sort is stable, so ties keep insertion order.
            rows.sort(Comparator.comparing(row -> row.getAsLong(column)));
            if (order.endsWith("DESC")) {
                // Reversing the ascending list gives DESC, which also reverses the order of ties.
                Collections.reverse(rows);
            }
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // A column missing from a row comes back as null.
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
