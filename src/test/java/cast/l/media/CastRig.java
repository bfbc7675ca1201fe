package cast.l.media;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.appcompat.widget.Toolbar;

import cast.l.media.beaming.RenderCastService;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/**
 * What the host does for the cast tests: runs the services the app starts (Robolectric only records
 * them), clicks the cast button, and calls the app's HTTP server over loopback.
 */
final class CastRig {
    ServiceController<RenderCastService> service;

    /** Idles the main looper and hands every started service intent to the one service, until none is left. */
    void settle() {
        shadowOf(getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(RenderCastService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, 1);
            if (shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                service = null;
            }
            shadowOf(getMainLooper()).idle();
        }
    }

    void close() {
        if (service != null) {
            service.destroy();
        }
        RenderCastService.eventListener = null;
        RenderCastService.playerActive = false;
        RenderCastService.sessionCallbacks = null;
        RenderCastService.currentMedia = null;
    }

    /** The test's MediaStore with a.mp4 and, older, gone.mp4: a row whose file (of id gone) is missing. */
    public static class Media extends MediaRows {
        static String gone;

        static void install() {
            gone = "2";
            Robolectric.setupContentProvider(Media.class, "media");
            add(VIDEO, "1", "Camera", "a.mp4", 300, 65_000);
            add(VIDEO, "1", "Camera", "gone.mp4", 100, 65_000);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            if (uri.getLastPathSegment().equals(gone)) {
                throw new FileNotFoundException(uri + ": no such file");
            }
            return super.openFile(uri, mode);
        }
    }

    /** The video grid of the test's Camera folder: a.mp4 (content://media/external/video/media/1), then gone.mp4. */
    static ActivityBucketVideosBrowsing grid() {
        Media.install();
        Intent intent = new Intent().putExtra("bucket_display_name", "Camera").putExtra("bucket_id", "1");
        ActivityBucketVideosBrowsing grid = Robolectric.buildActivity(ActivityBucketVideosBrowsing.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return grid;
    }

    /** A tap on the grid's first video. */
    static void tapFirstVideo(ActivityBucketVideosBrowsing grid) {
        MediaRows.texts(grid.gridView, R.id.thumb_title);
        grid.gridView.getChildAt(0).findViewById(R.id.thumb_image).performClick();
    }

    /** A session with the stand-in device, started from the grid's cast button, then a.mp4 tapped. */
    ActivityBucketVideosBrowsing castFirstVideo() {
        ActivityBucketVideosBrowsing grid = grid();
        clickCast(grid);
        settle();
        tapFirstVideo(grid);
        settle();
        return grid;
    }

    /** A tap on the cast button in the screen's toolbar. */
    static void clickCast(Activity screen) {
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_media_route, 0);
    }

    /** Every file the app opens reads as a video with these tracks (mime types; 2 min long). */
    static void tracks(String... mimes) {
        DataSource.setFileDescriptorTransform((fd, offset) -> "clip");
        for (String mime : mimes) {
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, mime);
            format.setLong(MediaFormat.KEY_DURATION, 120_000_000L);
            ShadowMediaExtractor.addTrack(DataSource.toDataSource("clip"), format, new byte[0]);
        }
    }

    static final class Reply {
        int code;
        HttpURLConnection connection;
        byte[] body = new byte[0];
    }

    /** GET on the app's server (port 8011) from another thread, with header pairs; the main looper runs meanwhile. */
    static Reply get(String path, String... headers) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Reply> future = executor.submit(() -> {
            Reply reply = new Reply();
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8011" + path).openConnection();
            for (int i = 0; i < headers.length; i += 2) {
                c.setRequestProperty(headers[i], headers[i + 1]);
            }
            reply.connection = c;
            reply.code = c.getResponseCode();
            InputStream in = reply.code < 400 ? c.getInputStream() : c.getErrorStream();
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                reply.body = out.toByteArray();
            }
            return reply;
        });
        long deadline = System.currentTimeMillis() + 20_000;
        while (!future.isDone() && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        executor.shutdownNow();
        return future.get();
    }
}
