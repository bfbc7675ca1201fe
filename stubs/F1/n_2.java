// Stands in for androidx.loader.app.LoaderManagerImpl.LoaderObserver as R8 left it (app/loader; library internals, declaration only).
package F1;

import androidx.lifecycle.D;

public class n_2 implements D {
    public boolean b;
    public Object c;
    public Object d;
}
