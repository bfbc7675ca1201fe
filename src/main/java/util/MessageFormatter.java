/*
 * Concatenates the prefix, the decimal text of value and the suffix; for example, (3, "x", "s")
 * gives "x3s".
 */
package util;

public final class MessageFormatter {
    // prefix + value + suffix
    public static String format(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
