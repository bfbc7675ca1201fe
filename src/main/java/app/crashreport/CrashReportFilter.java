/*
 * Accepts file names for a directory listing by passing each directory and name to one of two
 * static tests on CrashlyticsReportPersistence.
 */
package app.crashreport;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

public final class CrashReportFilter implements FilenameFilter {

    /**
     * Fixed at construction; 0 selects a, and any other value selects b.
     */
    public final int kind;

    public CrashReportFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean accept(File dir, String filename) {
        switch (kind) {
        case 0:
            return CrashlyticsReportPersistence.a(dir, filename);
        default:
            return CrashlyticsReportPersistence.b(dir, filename);
        }
    }
}
