// Stands in for androidx.loader.app.LoaderManagerImpl (package-private in the library; declaration only).
package app.loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

public class LoaderManagerImpl {
    public LoaderManagerImpl(LifecycleOwner owner, ViewModelStore store) {
    }
}
