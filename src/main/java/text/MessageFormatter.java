package text;

/**
 * Joins the parts of a message in order.
 */
public final class MessageFormatter {
    public static String format(String a, String b, String c) {
        return a + b + c;
    }
}
