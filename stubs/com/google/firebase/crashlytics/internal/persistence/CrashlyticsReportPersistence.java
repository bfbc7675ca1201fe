// Stands in for Firebase Crashlytics' CrashlyticsReportPersistence event-file filters (app/crashreport; library internals, declaration only).
package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;

public final class CrashlyticsReportPersistence {
    public static boolean a(File dir, String name) {
        return false;
    }

    public static boolean b(File dir, String name) {
        return false;
    }
}
