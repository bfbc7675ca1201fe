// Stand-in for the Google Cast framework: CastButtonFactory. A click on the cast menu item picks the
// stand-in device: it starts a session, or ends the current one.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.cast.CastDevice;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        if (item == null) {
            throw new IllegalArgumentException("menu doesn't contain a menu item whose ID is " + menuResourceId + ".");
        }
        final Context app = context.getApplicationContext();
        item.setOnMenuItemClickListener(clicked -> {
            SessionManager manager = CastContext.getSharedInstance(app).getSessionManager();
            if (manager.getCurrentSession() == null) {
                manager.startSession(CastDevice.standIn());
            } else {
                manager.endCurrentSession(true);
            }
            return true;
        });
        return item;
    }
}
