// Stands in for the mediarouter route-chooser row holder (ads/mediation/ToggleClickListener default branch; library internals, declaration only).
package androidx.mediarouter.app;

import android.view.View;

import media.PlaybackController;

public class B_2 {
    public Adapter e;
    public View b;
    public View c;

    public static class Adapter {
        public Dialog g;
    }

    public static class Dialog {
        public PlaybackController i;
    }
}
