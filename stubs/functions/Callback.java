// Stands in for kotlin.jvm.functions.Function1 (app/util2; library internals, declaration only).
package functions;

public interface Callback {
}
