// Stand-in for the Google Cast framework: CastStateListener (states as CastState: 1 no devices,
// 2 not connected, 3 connecting, 4 connected).
package com.google.android.gms.cast.framework;

public interface CastStateListener {
    void onCastStateChanged(int newState);
}
