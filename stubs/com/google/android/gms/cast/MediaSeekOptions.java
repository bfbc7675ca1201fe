// Stand-in for the Google Cast SDK: MediaSeekOptions.
package com.google.android.gms.cast;

public class MediaSeekOptions {
    private long position;

    public long getPosition() {
        return position;
    }

    public static class Builder {
        private final MediaSeekOptions options = new MediaSeekOptions();

        public Builder setPosition(long position) {
            options.position = position;
            return this;
        }

        public MediaSeekOptions build() {
            // Reused object; the SDK returns a new one.
            return options;
        }
    }
}
