package com.bumptech.glide;

import java.util.Locale;

/**
 * The app's small static helpers, kept under the name the code calls them by.
 */
public class c_2 {

    /** Formats seconds as m:ss, or h:mm:ss from one hour on. */
    public static String n(int seconds) {
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }

    /** True for a stream URL the player can open: http, https, mms or rtsp with a host. */
    public static boolean q(String url) {
        if (url == null) return false;
        android.net.Uri uri = android.net.Uri.parse(url.trim());
        String scheme = uri.getScheme();
        return scheme != null && uri.getHost() != null && !uri.getHost().isEmpty()
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "mms".equalsIgnoreCase(scheme) || "rtsp".equalsIgnoreCase(scheme));
    }
}
