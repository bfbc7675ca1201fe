/*
 * Serves device media over HTTP on port 8011. The build*Url helpers Base64-encode a content URI
 * into one path segment after /photo, /thumb or /video, prefixed with the device IP. serve()
 * splits the request path and picks a route. Image routes render a bitmap through Glide and return
 * it as JPEG. The video route looks the id up in MediaStore and streams the raw bytes with
 * byte-range, If-Range and If-None-Match handling. startListening() must run before any request is
 * served, and application must be set before the image routes are used.
 */
package server;

import com.bumptech.glide.request.FutureTarget;

import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import cast.l.media.MyApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;
import fi.iki.elonen.NanoHTTPD.Response.Status;

public final class MediaHttpServer extends NanoHTTPD {

    public static final int NO_FLAGS = 0;

    /**
     * Must be set before a request reaches connected_screen, default_thumb, thumb or photo, since
     * those branches use it for Glide and the package name.
     */
    public Application application;

    public MediaHttpServer() {
        // The port is written here and again in the three URL builders, so all four must change
        // together.
        super(8011);
    }

    /**
     * Builds a fixed-length text reply that still advertises byte ranges; the video branch uses it
     * for its 403, 304 and 416 replies.
     */
    public static Response newRangeResponse(Status status, String mimeType, String txt) {
        Response r = NanoHTTPD.newFixedLengthResponse(status, mimeType, txt);
        r.addHeader("Accept-Ranges", "bytes");
        return r;
    }

    /**
     * Compresses at full JPEG quality into memory, so the whole image is buffered before any byte
     * is sent.
     */
    public static ByteArrayInputStream bitmapToJpegStream(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return new ByteArrayInputStream(bos.toByteArray());
    }

    public static String buildPhotoUrl(String str) {
        // NO_WRAP keeps the encoded URI on a single line; serve() decodes the matching path
        // segment back to this string.
        String encodedURI = Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        return "http://" + MyApplication.instance.getIpAddress() + ":8011/photo/" + encodedURI;
    }

    public static String buildThumbUrl(String str) {
        String encodedURI = Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        return "http://" + MyApplication.instance.getIpAddress() + ":8011/thumb/" + encodedURI;
    }

    public static String buildVideoUrl(String str) {
        String encodedURI = Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        return "http://" + MyApplication.instance.getIpAddress() + ":8011/video/" + encodedURI;
    }

    @Override
    public final Response serve(IHTTPSession session) {
        // Header names are looked up below in lowercase, as NanoHTTPD stores them.
        Map headers = session.getHeaders();
        // A path such as /video/abc splits into "", "video" and "abc", so split[1] is the route
        // and split[2] the encoded argument; connected_screen matches whatever follows it.
        String[] split = session.getUri().split("/");
        String file = null;
        if (split.length > 1 && split[1].equals("connected_screen")) {
            try {
                Uri fileUri = Uri.parse("android.resource://" + application.getPackageName() + "/raw/connected_screen");
                RequestBuilder req = (RequestBuilder) Glide.with(application).asBitmap().load(fileUri).centerCrop();
                // Integer.MIN_VALUE asks for the original size
                FutureTarget future = req.submit(Integer.MIN_VALUE,
                        Integer.MIN_VALUE);
                // get() blocks this request's thread until Glide has decoded the bitmap.
                Bitmap bitmap = (Bitmap) future.get();
                InputStream bis = bitmapToJpegStream(bitmap);
                // The pixels are already copied into bis, so the Glide target can be released
                // before the reply is sent.
                Glide.with(application).clear(future);
                // A length of -1 leaves the body size unspecified instead of counting it up front.
                return newFixedLengthResponse(Status.OK,
                        "image/jpg", bis, -1);
            } catch (Exception ex) {
                Log.e("MyNanoHTTPD", ex.getMessage());
                return null;
            }
        }
        else if (split.length == 3 && split[1].equals("video")) {
            String encodedURI = split[2];
            String decodedURI;
            // Flag 0 is Base64.DEFAULT, which decodes the NO_WRAP output of buildVideoUrl.
            decodedURI = new String(Base64.decode(encodedURI, 0), StandardCharsets.UTF_8);
            Uri fileUri = Uri.parse(decodedURI);
            String p = fileUri.toString();
            // The last segment of the decoded URI is used as the MediaStore row id; for example, a
            // URI ending in /media/42 gives "/42", and the replace strips the slash to leave "42".
            file = p.substring(p.lastIndexOf("/"));
            file = file.replace("/", "");

            long fileSize = -1;
            Uri mediaUri = null;
            // The video table is tried first, and fileSize stays -1 when it has no row with this
            // id.
            Cursor cursor = MyApplication.instance.getContentResolver().query(MediaStore.Video
                    .Media.EXTERNAL_CONTENT_URI, new String[]{"_size"}, "_id=?", new
                    String[]{file}, null);
            int columnIndex = cursor.getColumnIndex("_size");
            if (cursor.moveToFirst()) {
                mediaUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file);
                String size = cursor.getString(columnIndex);
                fileSize = Long.parseLong(size);
            }
            cursor.close();

            // Falls back to the image table, so this route can also stream a photo's bytes by id.
            if (fileSize == -1) {
                cursor = MyApplication.instance.getContentResolver().query(MediaStore.Images
                                .Media.EXTERNAL_CONTENT_URI, new String[]{"_size"}, "_id=?",
                        new String[]{file}, null);
                columnIndex = cursor.getColumnIndex("_size");
                if (cursor.moveToFirst()) {
                    mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file);
                    String size = cursor.getString(columnIndex);
                    fileSize = Long.parseLong(size);
                }
                cursor.close();
            }

            // mediaUri is set only when one of the two tables had the id.
            if (mediaUri == null) {
                return newRangeResponse(Status.FORBIDDEN, "text/plain",
                        "FORBIDDEN: Reading file failed.");
            }
            // From here the bytes are read through the MediaStore URI rebuilt from the id, not
            // through the decoded URI.
            fileUri = mediaUri;

            // The MIME type uses the same two-table lookup as the size, with the empty string
            // meaning not found.
            String mimetype = "";
            cursor = MyApplication.instance.getContentResolver().query(MediaStore.Video
                    .Media.EXTERNAL_CONTENT_URI, new String[]{"mime_type"}, "_id=?", new
                    String[]{file}, null);
            columnIndex = cursor.getColumnIndex("mime_type");
            if (cursor.moveToFirst()) {
                mimetype = cursor.getString(columnIndex);
            }
            cursor.close();

            if (mimetype.equals("")) {
                cursor = MyApplication.instance.getContentResolver().query(MediaStore.Images
                                .Media.EXTERNAL_CONTENT_URI, new String[]{"mime_type"}, "_id=?",
                        new String[]{file}, null);
                columnIndex = cursor.getColumnIndex("mime_type");
                if (cursor.moveToFirst()) {
                    mimetype = cursor.getString(columnIndex);
                }
                cursor.close();

                if (mimetype.equals("")) {
                    mimetype = "application/octet-stream";
                }
            }
            String etag;
            long startFrom = 0;
            long endAt = -1;
            boolean headerIfRangeMissingOrMatching;
            boolean headerIfNoneMatchPresentAndMatching;
            String range;
            // The ETag hashes the id joined to the size, so id "42" with size 1000 hashes
            // "421000", and it changes only when one of them does.
            etag = Integer.toHexString((file + fileSize).hashCode());
            range = (String) headers.get("range");
            // Handles "bytes=start-end" and the suffix form "bytes=-n": with a 1000-byte file,
            // "bytes=-200" gives startFrom 800. For "bytes=500-" the empty end throws, which
            // leaves startFrom 500 and endAt -1.
            if (range != null) {
                if (range.startsWith("bytes=")) {
                    range = range.substring("bytes=".length());
                    int minus = range.indexOf('-');
                    try {
                        if (minus > 0) {
                            startFrom = Long.parseLong(range.substring(0, minus));
                            endAt = Long.parseLong(range.substring(minus + 1));
                        } else if (minus == 0) {
                            startFrom = Math.max(0, fileSize - Long.parseLong(range.substring(1)));
                        }
                    } catch (NumberFormatException e) {
                    }
                }
            }
            String headerIfRange = (String) headers.get("if-range");
            headerIfRangeMissingOrMatching = (headerIfRange == null || etag.equals(headerIfRange));
            // An If-Range that differs from the ETag turns the request into a full download.
            if (!headerIfRangeMissingOrMatching) startFrom = 0;
            String headerIfNoneMatch = (String) headers.get("if-none-match");
            // Either "*" or an exact ETag match allows a 304 reply further down.
            headerIfNoneMatchPresentAndMatching = (headerIfNoneMatch != null && ("*".equals(headerIfNoneMatch) || headerIfNoneMatch.equals(etag)));

            try {
                // The partial reply needs a range header, a missing or matching If-Range, and a
                // start inside the file.
                if (headerIfRangeMissingOrMatching && range != null && startFrom >= 0 && startFrom < fileSize) {
                    if (headerIfNoneMatchPresentAndMatching) {
                        Response r = newRangeResponse(Status.NOT_MODIFIED, mimetype, "");
                        r.addHeader("ETag", etag);
                        return r;
                    }

                    // An open or oversized end is clamped to the last byte; "bytes=200-5000" on a
                    // 1000-byte file serves bytes 200 to 999, a length of 800.
                    if (endAt < 0 || endAt >= fileSize) {
                        endAt = fileSize - 1;
                    }
                    long newLen = endAt - startFrom + 1;
                    // An end before the start, as in "bytes=500-100", yields an empty body of
                    // length 0 instead of a negative one.
                    if (newLen < 0) newLen = 0;

                    final long dataLen = newLen;
                    InputStream fis = MyApplication.instance.getContentResolver().openInputStream(fileUri);
                    // Skipping to startFrom makes the first byte sent the first byte requested,
                    // and the reply then carries dataLen bytes from there.
                    fis.skip(startFrom);
                    Response r = newFixedLengthResponse(Status.PARTIAL_CONTENT, mimetype, fis, dataLen);
                    r.addHeader("Accept-Ranges", "bytes");
                    r.addHeader("Content-Length", "" + dataLen);
                    r.addHeader("Content-Range", "bytes " + startFrom + "-" + endAt + "/" + fileSize);
                    r.addHeader("ETag", etag);
                    return r;
                } else {
                    // A start at or past the end gets 416 with the total size, for example
                    // "bytes=1000-" on a 1000-byte file.
                    if (headerIfRangeMissingOrMatching && range != null && startFrom >= fileSize) {
                        Response r = newRangeResponse(Status.RANGE_NOT_SATISFIABLE,
                                "text/plain", "");
                        r.addHeader("Content-Range", "bytes */" + fileSize);
                        r.addHeader("ETag", etag);
                        return r;
                    } else if ((range == null && headerIfNoneMatchPresentAndMatching) || (!headerIfRangeMissingOrMatching && headerIfNoneMatchPresentAndMatching)) {
                        Response r = newRangeResponse(Status.NOT_MODIFIED, mimetype, "");
                        r.addHeader("ETag", etag);
                        return r;
                    } else {
                        Log.d("MyNanoHTTPD", "Trying to suppply the file. Maybe you are trying to access out of Chromecast MediaPlayer?");
                        // startFrom is 0 on every path that reaches here, so the whole file goes
                        // out with its full size.
                        InputStream fis = MyApplication.instance.getContentResolver().openInputStream(fileUri);
                        fis.skip(startFrom);
                        Response r = newFixedLengthResponse(Status.OK, mimetype, fis, fileSize);
                        r.addHeader("Accept-Ranges", "bytes");
                        r.addHeader("Content-Length", "" + fileSize);
                        r.addHeader("ETag", etag);
                        return r;
                    }
                }
            } catch (IOException ioe) {
                // A stream that cannot be opened gets the same 403 as an unknown id.
                Response r = newRangeResponse(Status.FORBIDDEN, "text/plain",
                        "FORBIDDEN: Reading file failed.");
                return r;
            }

        }
        else if (split.length == 2 && split[1].equals("default_thumb")) {
            try {
                Uri fileUri = Uri.parse("android.resource://" + application.getPackageName() + "/raw/default_icon");
                RequestBuilder req = (RequestBuilder) Glide.with(application).asBitmap().load(fileUri).centerCrop();
                // The bundled default icon is rendered center-cropped to 500x500.
                FutureTarget future = req.submit(500, 500);
                Bitmap bitmap = (Bitmap) future.get();
                InputStream bis = bitmapToJpegStream(bitmap);
                Glide.with(application).clear(future);
                return newFixedLengthResponse(Status.OK,
                        "image/jpg", bis, -1);
            } catch (Exception ex) {
                Log.e("MyNanoHTTPD", ex.getMessage());
                return null;
            }
        }
        else if (split.length == 3 && split[1].equals("thumb")) {
            String encodedURI = split[2];
            String decodedURI;
            decodedURI = new String(Base64.decode(encodedURI, 0), StandardCharsets.UTF_8);
            Uri fileUri = Uri.parse(decodedURI);

            try {
                // The "video:"-prefixed string is handed to Glide as the model; if loading it
                // throws, the catch tries a "vlc_video:/"-prefixed model before returning null.
                RequestBuilder req = (RequestBuilder) Glide.with(application).asBitmap().load("video:" + fileUri).centerCrop();
                FutureTarget future = req.submit(500, 500);
                Bitmap bitmap = (Bitmap) future.get();
                InputStream bis = bitmapToJpegStream(bitmap);
                Glide.with(application).clear(future);
                return newFixedLengthResponse(Status.OK,
                        "image/jpg", bis, -1);
            } catch (Exception ex) {
                try {
                    Log.e("MyNanoHTTPD", ex.getMessage());
                    RequestBuilder req = (RequestBuilder) Glide.with(application).asBitmap().load("vlc_video:/" + fileUri.toString()).centerCrop();
                    FutureTarget future = req.submit(500, 500);
                    Bitmap bitmap = (Bitmap) future.get();
                    InputStream bis = bitmapToJpegStream(bitmap);
                    Glide.with(application).clear(future);
                    return newFixedLengthResponse(Status.OK,
                            "image/jpg", bis, -1);
                } catch (Exception ex2) {
                    Log.e("MyNanoHTTPD", ex2.getMessage());
                    return null;
                }
            }
        }
        else if (split.length == 3 && split[1].equals("photo")) {
            try {
                String encodedURI = split[2];
                String decodedURI = new String(Base64.decode(encodedURI, 0), StandardCharsets.UTF_8);
                Uri fileUri = Uri.parse(decodedURI);

                // fitCenter keeps the aspect ratio inside 1280x720, so a 4000x3000 photo scales by
                // min(0.32, 0.24) to 960x720.
                RequestBuilder req = (RequestBuilder) Glide.with(application).asBitmap().load(fileUri).fitCenter();
                FutureTarget future = req.submit(1280, 720);
                Bitmap bitmap = (Bitmap) future.get();
                InputStream bis = bitmapToJpegStream(bitmap);
                Glide.with(application).clear(future);
                return newFixedLengthResponse(Status.OK,
                        "image/jpg", bis, -1);
            } catch (Exception e) {
                // String.valueOf turns a null message into the text "null" for the log.
                Log.e("MyNanoHTTPD", String.valueOf(e.getMessage()));
                return null;
            }
        }
        // Paths with an unknown route or the wrong number of segments reach here and get null.
        return null;
    }

    @Override
    public final void stop() {
        // A NullPointerException from super.stop() is logged here and not passed on to the caller.
        try {
            super.stop();
        } catch (NullPointerException ex) {
            Log.e("MyNanoHTTPD", ex.getMessage());
        }
    }

    public final void startListening() throws IOException {
        try {
            // The second argument runs the listener on a daemon thread, and SOCKET_READ_TIMEOUT is
            // NanoHTTPD's default read timeout.
            start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        } catch (Throwable th) {
            // Rethrows any throwable unchanged, checked or not, without wrapping it.
            throw rethrowUnchecked(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
