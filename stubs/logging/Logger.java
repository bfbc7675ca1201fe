// Stands in for the Play Install Referrer library's internal logger (merged into ItemMenuListener's
// install-referrer role, which no job reaches). Signatures only.
package logging;

public final class Logger {
    public static void warn(String message) {
    }
}
