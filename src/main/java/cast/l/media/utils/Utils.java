package cast.l.media.utils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

import subtitles.SubtitleInfo;

/**
 * The app's small static helpers.
 */
public class Utils {

    /** Formats seconds as m:ss, or h:mm:ss from one hour on. */
    public static String formatTime(int seconds) {
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }

    /** True for a stream URL the player can open: http, https, mms or rtsp with a host. */
    public static boolean isValidStreamUrl(String url) {
        if (url == null) return false;
        android.net.Uri uri = android.net.Uri.parse(url.trim());
        String scheme = uri.getScheme();
        return scheme != null && uri.getHost() != null && !uri.getHost().isEmpty()
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "mms".equalsIgnoreCase(scheme) || "rtsp".equalsIgnoreCase(scheme));
    }

    /** Runs a subtitle search (a GET that answers a JSON array) and lists its hits. */
    public static SubtitleInfo[] searchSubtitles(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("X-User-Agent", "cast.l.media");
        try (InputStream in = connection.getInputStream()) {
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            SubtitleInfo[] list = new SubtitleInfo[array.length()];
            for (int i = 0; i < list.length; i++) {
                JSONObject o = array.getJSONObject(i);
                list[i] = new SubtitleInfo(o.getString("SubFileName"), o.optString("LanguageName"), o.getString("SubDownloadLink"));
            }
            return list;
        }
    }
}
