package iart.com.mymediation;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * Reads the mediation config that ships with the app (asset CONFIG_ASSET: {"cap": {unit: seconds},
 * "ads": {unit: waterfall}}) and hands the result, or null when it cannot be read, to the
 * callback on the main looper.
 */
public final class MediationParsingTask implements Runnable {
    public static final String CONFIG_ASSET = "mediation.json";
    public Application application;
    public MediationParsingCallback callback;
    public String packageName;

    public void execute() {
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run() {
        MediationData data = null;
        try (InputStream in = application.getAssets().open(CONFIG_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            data = new MediationData();
            data.capJson = json.getJSONObject("cap");
            data.adsJson = json.getJSONObject("ads");
        } catch (Exception e) {
            Log.e("MyMediation", "Mediation config of " + packageName + " not read: " + e);
        }
        callback.onParsed(data);
    }
}
