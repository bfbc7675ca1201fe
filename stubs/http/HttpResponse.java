// Declaration only: a merged library internal that no job reaches (an HTTP client's response, as ResourceColorProvider names it).
package http;

public class HttpResponse {
}
