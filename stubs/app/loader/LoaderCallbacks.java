// Stands in for androidx.loader.app.LoaderManager.LoaderCallbacks (library internals, declaration only).
package app.loader;

import androidx.loader.content.e_2;

public interface LoaderCallbacks {
    void onLoaderReset(e_2 loader);
}
