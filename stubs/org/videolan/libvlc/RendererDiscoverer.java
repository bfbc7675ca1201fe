// Stand-in for libVLC's RendererDiscoverer (org.videolan:libvlc-all). Once started it reports the
// stand-in Chromecast, named by the system property "cast.device.name" (default "Living Room TV", as the
// Cast stand-in's device), on the main looper.
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;

public class RendererDiscoverer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EventListener listener;
    private RendererItem item;

    public RendererDiscoverer(LibVLC libVLC, String name) {
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public boolean start() {
        if (item == null) {
            String device = System.getProperty("cast.device.name", "Living Room TV");
            item = new RendererItem(device);
            final RendererItem added = item;
            handler.post(() -> {
                if (listener != null) {
                    listener.onEvent(new Event(Event.ItemAdded, added));
                }
            });
        }
        return true;
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class Event {
        public static final int ItemAdded = 0x502;
        public static final int ItemDeleted = 0x503;
        public final int type;
        private final RendererItem item;

        Event(int type, RendererItem item) {
            this.type = type;
            this.item = item;
        }

        public RendererItem getItem() {
            return item;
        }
    }
}
