// Stands in for androidx.loader.app.LoaderManagerImpl (package-private in the library; declaration only).
package app.loader;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.t_2;

public class LoaderManagerImpl {
    public LoaderManagerImpl(t_2 owner, ViewModelStore store) {
    }
}
