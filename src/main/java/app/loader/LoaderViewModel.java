/*
 * When the view model is cleared, each LoaderInfo held in loaderInfos is torn down. Its loader is
 * cancelled, abandoned, unregistered and reset, and its observer is detached. Its callbacks hear
 * of the reset when the observer's b flag is set. The container is then emptied by nulling each
 * slot of b and setting c to zero.
 */
package app.loader;

import F1.n_2;

import androidx.emoji2.text.q_2;
import androidx.lifecycle.ViewModel;
import androidx.loader.content.e_2;

import p.m;

/**
 * Owns every LoaderInfo in loaderInfos and tears all of them down in onCleared().
 */
public final class LoaderViewModel extends ViewModel {
    public static final q_2 FACTORY = new q_2(11);
    public final m loaderInfos = new m();
    public boolean creating = false;

    // Cancels, resets and drops every loader when the model is cleared.
    @Override
    public final void onCleared() {
        m infos = this.loaderInfos;
        int size = infos.c;
        for (int index = 0; index < size; index++) {
            LoaderInfo loaderInfo = (LoaderInfo) infos.b[index];
            e_2 loader = loaderInfo.loader;
            loader.cancelLoad();
            loader.abandon();
            n_2 observer = loaderInfo.observer;
            if (observer != null) {
                // LoaderInfo.removeObserver also clears its stored lifecycle owner and observer,
                // so a later reobserve call does nothing.
                loaderInfo.removeObserver(observer);
                boolean delivered = observer.b;
                if (delivered) {
                    ((LoaderCallbacks) observer.d).onLoaderReset((e_2) observer.c);
                }
            }
            loader.unregisterListener(loaderInfo);
            loader.reset();
        }
        int count = infos.c;
        Object[] values = infos.b;
        for (int index = 0; index < count; index++) {
            values[index] = null;
        }
        infos.c = 0;
    }
}
