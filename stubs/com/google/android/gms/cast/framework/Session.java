// Stand-in for the Google Cast framework: Session.
package com.google.android.gms.cast.framework;

public abstract class Session {
    boolean connecting;
    boolean connected;

    public boolean isConnecting() {
        return connecting;
    }
}
