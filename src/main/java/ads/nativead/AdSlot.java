/*
 * Base for the ad slots. It holds the Application used to inflate views and a destroyed flag that
 * load callbacks check before building anything.
 */
package ads.nativead;

import android.app.Application;

public abstract class AdSlot {
    public Application application;
    public boolean destroyed = false;

    public abstract void destroy();

    public AdSlot(Application app, String unitId, int adType) {
        this.application = app;
    }
}
