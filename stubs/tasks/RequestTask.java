// Declaration only: a merged library internal that no job reaches (an HTTP client's lazy request, as ResourceColorProvider names it).
package tasks;

import kotlin.jvm.functions.Function0;

public final class RequestTask implements Function0<Object> {
    public RequestTask(Object request, int kind) {
    }

    @Override
    public Object invoke() { return null; }
}
