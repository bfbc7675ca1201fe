// Stand-in for libVLC's LibVLC (org.videolan:libvlc-all): the library instance; it only keeps the
// application context that its media read from.
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {

    private final Context context;

    public LibVLC(Context context, List<String> options) {
        this.context = context.getApplicationContext();
    }

    public Context getAppContext() {
        return context;
    }

    public void release() {
    }
}
