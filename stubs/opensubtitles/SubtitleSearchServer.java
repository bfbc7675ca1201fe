// Stand-in for the OpenSubtitles REST search service (rest.opensubtitles.org): answers
// /search/query-<words>/sublanguageid-<code> from the .srt files of a folder, named
// "<title>.<code>.srt", with the service's JSON array, and serves each file gzip-compressed.
package opensubtitles;

import fi.iki.elonen.NanoHTTPD;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

public class SubtitleSearchServer extends NanoHTTPD {

    private final File folder;

    /** Port 0 takes a free port (see getListeningPort). */
    public SubtitleSearchServer(int port, File folder) {
        super("127.0.0.1", port);
        this.folder = folder;
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            String uri = session.getUri();
            if (uri.startsWith("/download/")) {
                File file = new File(folder, uri.substring("/download/".length()).replaceAll("\\.gz$", ""));
                if (!file.isFile() || !folder.equals(file.getParentFile())) return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(out)) { gzip.write(Files.readAllBytes(file.toPath())); }
                return newFixedLengthResponse(Response.Status.OK, "application/x-gzip", new ByteArrayInputStream(out.toByteArray()), out.size());
            }
            if (!uri.startsWith("/search/")) return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "");
            String query = "", language = "all";
            // Only the query- and sublanguageid- parts are read; others that the real service
            // accepts, such as imdbid- or season-, are ignored.
            for (String part : uri.substring("/search/".length()).split("/")) {
                if (part.startsWith("query-")) query = part.substring(6).toLowerCase(Locale.ROOT).trim();
                if (part.startsWith("sublanguageid-")) language = part.substring(14);
            }
            JSONArray hits = new JSONArray();
            File[] files = folder.listFiles();
            for (int i = 0; !query.isEmpty() && files != null && i < files.length; i++) {
                String name = files[i].getName(), lower = name.toLowerCase(Locale.ROOT);
                boolean match = lower.endsWith(".srt") && (language.equals("all") || lower.endsWith("." + language + ".srt"));
                // A hit must contain every word of the query in its file name, rather than in a
                // movie title.
                for (String word : query.split("[^\\p{L}\\p{N}]+")) match &= lower.contains(word);
                if (!match) continue;
                String code = name.substring(0, name.length() - 4).replaceAll(".*\\.", "");
                // Each hit has only these three fields, far fewer than the real service returns.
                hits.put(new JSONObject().put("SubFileName", name)
                        .put("LanguageName", new Locale(code).getDisplayLanguage(Locale.ENGLISH))
                        .put("SubDownloadLink", "http://" + session.getHeaders().get("host") + "/download/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20") + ".gz"));
            }
            return newFixedLengthResponse(Response.Status.OK, "application/json", hits.toString());
        } catch (IOException | org.json.JSONException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
        }
    }
}
