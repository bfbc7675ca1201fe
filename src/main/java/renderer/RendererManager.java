/*
 * Holds the renderer list for one Application. getInstance builds a new manager, and with it a new
 * DeviceScanner, on the first call and whenever it is passed a different application.
 */
package renderer;

import android.app.Application;

import java.util.ArrayList;

import org.videolan.libvlc.RendererItem;

/**
 * The renderers (cast devices) libVLC has found; DeviceScanner keeps the list.
 */
public final class RendererManager {
    public static RendererManager instance;

    public final Application application;
    public final ArrayList<RendererItem> renderers = new ArrayList<>();
    public final DeviceScanner scanner;

    private RendererManager(Application application) {
        this.application = application;
        // The scanner starts inside this constructor, so the list begins filling as soon as the
        // instance exists.
        this.scanner = new DeviceScanner(this);
    }

    public static RendererManager getInstance(Application application) {
        // The application is compared by reference; passing the same Application again returns the
        // existing instance and keeps its list.
        if (instance == null || instance.application != application) {
            instance = new RendererManager(application);
        }
        return instance;
    }
}
