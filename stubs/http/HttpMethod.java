// Declaration only: a merged library internal that no job reaches (an HTTP client's request method, as ResourceColorProvider names it).
package http;

public enum HttpMethod {
}
