// Stands in for androidx.loader.content.Loader.OnLoadCompleteListener (library internals, declaration only).
package androidx.loader.content;

public interface d_2 {
}
