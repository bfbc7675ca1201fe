// Stands in for androidx.loader.content.Loader (app/loader; library internals, declaration only).
package androidx.loader.content;

public class e_2 {
    public void registerListener(int id, d_2 listener) {
    }

    public void unregisterListener(d_2 listener) {
    }

    public void startLoading() {
    }

    public void stopLoading() {
    }

    public void cancelLoad() {
    }

    public void abandon() {
    }

    public void reset() {
    }
}
