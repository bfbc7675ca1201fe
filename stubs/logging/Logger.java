// Stands in for the Play Install Referrer library's internal logger (used by ItemMenuListener's
// install-referrer role, which nothing in the app calls). Signatures only.
package logging;

public final class Logger {
    public static void warn(String message) {
    }
}
