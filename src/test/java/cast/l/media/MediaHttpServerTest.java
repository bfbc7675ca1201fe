/*
 * Tests the local HTTP server run by the cast service, fetching media through CastRig. start
 * installs the MediaRows provider, inserts one video whose bytes are a short known string, starts
 * the service and waits on rig.settle; close shuts the rig down after each test. A request path is
 * a route prefix followed by the Base64 of the content URI's string. The tests check range
 * replies, validators, error codes and the JPEG sizes of photos and thumbnails.
 */
package cast.l.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import cast.l.media.beaming.RenderCastService;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaHttpServerTest {
    private final CastRig rig = new CastRig();
    private byte[] file;
    private Uri video;

    @Before
    public void start() throws Exception {
        CastRig.Media.install();
        // Known bytes let range replies be compared byte for byte.
        file = "0123456789 a video's bytes".getBytes();
        ContentValues row = new ContentValues();
        row.put("_size", file.length);
        row.put("mime_type", "video/mp4");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        video = resolver.insert(MediaRows.VIDEO, row);
        // The supplier makes a new stream on each call, so every request reads from the first
        // byte.
        shadowOf(resolver).registerInputStreamSupplier(video, () -> new ByteArrayInputStream(file));
        RenderCastService.startCastService();
        rig.settle();
    }

    @After
    public void close() {
        rig.close();
    }

    private static String path(String route, Uri uri) {
        // Standard Base64 with padding of the whole URI string, appended straight after the route,
        // such as /video/ followed by the encoded URI.
        return route + Base64.getEncoder().encodeToString(uri.toString().getBytes());
    }

    @Test
    public void videoAnswersRangesAndValidators() throws Exception {
        // bytes=2-5 includes both ends, so four bytes come back, matching copyOfRange(2, 6).
        CastRig.Reply part = CastRig.get(path("/video/", video), "Range", "bytes=2-5");
        assertEquals(206, part.code);
        assertEquals("video/mp4", part.connection.getContentType());
        assertEquals("bytes 2-5/" + file.length, part.connection.getHeaderField("Content-Range"));
        assertArrayEquals(Arrays.copyOfRange(file, 2, 6), part.body);
        // This reply's ETag is sent back below as If-None-Match to get a 304.
        String etag = part.connection.getHeaderField("ETag");

        CastRig.Reply whole = CastRig.get(path("/video/", video));
        assertEquals(200, whole.code);
        assertEquals("bytes", whole.connection.getHeaderField("Accept-Ranges"));
        assertArrayEquals(file, whole.body);

        assertEquals(304, CastRig.get(path("/video/", video), "If-None-Match", etag).code);
        // A range starting at the file length lies wholly past the last byte, so the reply is 416.
        assertEquals(416, CastRig.get(path("/video/", video), "Range", "bytes=" + file.length + "-").code);
        // An If-Range that does not match the validator makes the server ignore Range and send the
        // whole file with 200.
        assertEquals(200, CastRig.get(path("/video/", video), "Range", "bytes=2-5", "If-Range", "other").code);
        // Id 99 was never inserted, and a URI with no matching row is refused with 403.
        assertEquals(403, CastRig.get(path("/video/", MediaRows.VIDEO.buildUpon().appendPath("99").build())).code);
    }

    @Test
    public void rangePastTheEndStopsAtTheLastByte() throws Exception {
        CastRig.Reply part = CastRig.get(path("/video/", video), "Range", "bytes=2-999");
        assertEquals(206, part.code);
        // The file has 26 bytes, so the end 999 is clipped to 25 and Content-Range reads bytes
        // 2-25/26.
        assertEquals("bytes 2-" + (file.length - 1) + "/" + file.length, part.connection.getHeaderField("Content-Range"));
        assertArrayEquals(Arrays.copyOfRange(file, 2, file.length), part.body);
    }

    private static Bitmap image(String path) throws Exception {
        CastRig.Reply reply = CastRig.get(path);
        assertEquals(200, reply.code);
        assertEquals("image/jpg", reply.connection.getContentType());
        return BitmapFactory.decodeByteArray(reply.body, 0, reply.body.length);
    }

    @Test
    public void imagesAreJpegsOfTheirSizes() throws Exception {
        Bitmap photo = image(path("/photo/", MediaRows.add(MediaRows.IMAGES, "1", "Camera", "p.png", 1, 0)));
        // The photo comes back at a height of 720 with a width no more than 1280.
        assertTrue(photo.getWidth() <= 1280 && photo.getHeight() == 720);
        // Every file descriptor maps to the data source clip, so the 640x360 frame added for it is
        // what any video thumbnail is made from.
        DataSource.setFileDescriptorTransform((fd, offset) -> "clip");
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource("clip"), -1, Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888));
        Bitmap thumb = image(path("/thumb/", video));
        // Thumbnails come back 500 by 500, not at the frame's 640x360.
        assertEquals(500, thumb.getWidth());
        assertEquals(500, thumb.getHeight());
        // The default thumbnail needs no URI and has the same height.
        assertEquals(500, image("/default_thumb").getHeight());
    }
}
