// Stand-in for the Google Cast SDK: MediaQueueData (only passed as null by the app).
package com.google.android.gms.cast;

public class MediaQueueData {
}
