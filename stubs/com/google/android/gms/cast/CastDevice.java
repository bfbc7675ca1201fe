// Stand-in for the Google Cast SDK: CastDevice. The stand-in device's name is the system property
// "cast.device.name" (default "Living Room TV").
package com.google.android.gms.cast;

public class CastDevice {
    private final String friendlyName;

    public CastDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public static CastDevice standIn() {
        return new CastDevice(System.getProperty("cast.device.name", "Living Room TV"));
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
