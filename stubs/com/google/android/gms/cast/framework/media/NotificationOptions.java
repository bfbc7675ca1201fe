// Stand-in for the Google Cast framework: media.NotificationOptions.
package com.google.android.gms.cast.framework.media;

public class NotificationOptions {
    private String targetActivityClassName;

    public static class Builder {
        private final NotificationOptions options = new NotificationOptions();

        public Builder setTargetActivityClassName(String className) {
            options.targetActivityClassName = className;
            return this;
        }

        /**
         * Reuses one object; the library builds new ones.
         */
        public NotificationOptions build() {
            return options;
        }
    }
}
