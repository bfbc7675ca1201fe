// Stands in for androidx.lifecycle.Observer as R8 left it (app/loader; library internals, declaration only).
package androidx.lifecycle;

public interface D {
}
