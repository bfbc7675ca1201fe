// Stands in for androidx.loader.app.LoaderManagerImpl.LoaderObserver (app/loader; library internals, declaration only).
package F1;

import androidx.lifecycle.Observer;

public class n_2 implements Observer {
    public boolean b;
    public Object c;
    public Object d;

    public void onChanged(Object data) {
    }
}
