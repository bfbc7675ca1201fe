/*
 * Shared helpers for the Robolectric ad tests. Each test calls reset in its @Before, so caps,
 * queued callbacks and cached native managers from an earlier test don't carry over, because these
 * statics outlive a single test. OnePhoto serves a fake MediaStore for screens that list media.
 * The started and of helpers drain the intents the application launched and pick one by target
 * activity.
 */
package iart.com.mymediation;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** The ad state lives for the whole process; each test starts from a fresh one. */
final class AdsState {
    /**
     * Clears the mediation statics the tests read or write. Any new static that carries ad state
     * between tests has to be cleared here as well, or test order starts to matter.
     */
    static void reset() {
        MediationConfig.capConfig = null;
        MediationConfig.adsJson = null;
        MediationConfig.capCounters.clear();
        MediationConfig.pendingCallbacks.clear();
        // Clearing all three flags lets the next loadConfig call behave as it would in a new
        // process.
        MediationConfig.configReady = MediationConfig.parseStarted = MediationConfig.parseFailed = false;
        MediationConfig.timeoutHandler = null;
        NativeAdManager.instances.clear();
        ads.mediation.DirectAd.sharedListener = null;
    }

    /** A MediaStore with one photo, a.png in folder "Camera", and no videos. */
    public static class OnePhoto extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are the caller's projection, so each query gets back a row
            // shaped to whatever columns it asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Any uri containing "video" gets an empty cursor, which is how this provider has no
            // videos.
            if (uri.toString().contains("video")) return cursor;
            Object[] row = new Object[projection.length];
            for (int i = 0; i < row.length; i++) {
                // "_display_name" gets "a.png", "bucket_display_name" gets "Camera", and every
                // other column gets "1". For example, projection {"_id", "_display_name"} yields
                // the row {"1", "a.png"}, which is why tests pass bucket id "1".
                row[i] = projection[i].equals("_display_name") ? "a.png" : projection[i].equals("bucket_display_name") ? "Camera" : "1";
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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

    /** The activities started since the last call. */
    static List<Intent> started() {
        List<Intent> started = new ArrayList<>();
        // getNextStartedActivity removes each intent as it returns it, so this loop empties the
        // queue until null. A later call sees only activities started after this one.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(next);
        }
        return started;
    }

    /** The first of those intents that starts that activity, or null. */
    static Intent of(List<Intent> started, Class<?> activity) {
        for (Intent intent : started) {
            // Intents without an explicit component, such as ACTION_VIEW links, are skipped. The
            // others match on the fully qualified class name.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activity.getName())) return intent;
        }
        return null;
    }
}
