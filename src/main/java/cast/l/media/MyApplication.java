package cast.l.media;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * The app's process-wide state: the instance and context that the code reads statically, the Cast
 * namespace of the app's receiver messages.
 */
public class MyApplication extends Application {

    public static MyApplication instance;
    public static MyApplication appContext;

    public final String castNamespace = "urn:x-cast:cast.l.media";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this;
    }

    /** The device's Wi-Fi address, which the cast receiver uses to reach MediaHttpServer. */
    public String getIpAddress() {
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi.getConnectionInfo().getIpAddress();
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }

    public static void handleRescuePush(Context context) {
        // The service shows the rescue notification itself; here it is only logged.
        android.util.Log.d("MyApplication", "Rescue push: " + context.getPackageName());
    }
}
