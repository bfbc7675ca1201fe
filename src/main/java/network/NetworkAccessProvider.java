package network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells which kind of network the device is connected through.
 */
public final class NetworkAccessProvider {
    private static NetworkAccessProvider instance;

    public static synchronized NetworkAccessProvider getInstance() {
        if (instance == null) {
            instance = new NetworkAccessProvider();
        }
        return instance;
    }

    /**
     * The active network's ConnectivityManager type (1 = TYPE_WIFI), or -1 when none is connected.
     */
    public static int getNetworkType(ConnectivityManager cm) {
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
