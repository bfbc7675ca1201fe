// Declaration only: a merged library internal that no job reaches (an HTTP client's defaults, as ResourceColorProvider names it).
package http;

public final class RequestDefaults {
    public static Object values;
}
