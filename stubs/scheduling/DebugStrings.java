// Stands in for kotlinx.coroutines.DebugStringsKt (app/work/executor; library internals, declaration only).
package scheduling;

public final class DebugStrings {
    public static String addressOf(Object value) {
        return null;
    }
}
