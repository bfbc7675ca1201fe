/*
 * Keeps one process-wide LibVLC instance, created on the first request. The verbose option "-vvv"
 * is added only when a debugger is attached.
 */
package i1;

import android.app.Application;
import android.content.Context;
import android.os.Debug;

import java.util.ArrayList;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.util.HWDecoderUtil;

public final class SharedLibVlc extends LibVLC {
    public static SharedLibVlc instance;

    /**
     * Options are fixed when the instance is first created; later calls return the same instance
     * whatever Application they pass.
     */
    public static SharedLibVlc getInstance(Application application) {
        if (instance == null) {
            ArrayList arrayList = new ArrayList();
            if (Debug.isDebuggerConnected()) {
                arrayList.add("-vvv");
            }
            HWDecoderUtil.getAudioOutputFromDevice();
            instance = new SharedLibVlc(application, arrayList);
        }
        return instance;
    }

    public SharedLibVlc(Context context, ArrayList<String> arrayList) {
        super(context, arrayList);
    }
}
