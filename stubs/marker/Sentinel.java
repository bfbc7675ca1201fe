// Stands in for kotlinx.coroutines.internal.Symbol (app/coroutine/NullMarker; library internals, declaration only).
package marker;

public final class Sentinel {
    public Sentinel(String symbol, int kind) {
    }
}
