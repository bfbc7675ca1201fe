// Declaration only: a merged library internal that no job reaches (an HTTP client's header list, as ResourceColorProvider names it).
package headers;

import java.util.List;

public final class HeaderList {
    public static HeaderList of(List<?> pairs) { return null; }
}
