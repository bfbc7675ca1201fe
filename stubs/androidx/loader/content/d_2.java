// Stands in for androidx.loader.content.Loader.OnLoadCompleteListener as R8 left it (library internals, declaration only).
package androidx.loader.content;

public interface d_2 {
}
