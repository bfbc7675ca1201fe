// Declaration only: a merged library internal that no job reaches (an HTTP client's request context, as ResourceColorProvider names it).
package http;

import java.io.Serializable;

public final class RequestContext implements Serializable {
    public RequestContext(Object request) {
    }
}
