// Stand-in for the Google Cast framework: SessionProvider (only named by the app).
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
