// Stands in for kotlin.jvm.functions.Function2, the fold operation of app/coroutine (library internals, declaration only).
package function;

public interface Operation {
}
