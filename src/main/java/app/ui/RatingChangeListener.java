package app.ui;

import android.widget.RatingBar;
import android.widget.TextView;

import cast.l.media.AppRatrCustomScreen;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import i1.PreferenceStore;

/**
 * Holds the rating screen weakly and does nothing once it has been collected.
 */
public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final WeakReference screenRef;
    public RatingChangeListener(WeakReference screenRef) {
        this.screenRef = screenRef;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        AppRatrCustomScreen screen;
        screen = ((AppRatrCustomScreen)this.screenRef.get());
        if(screen==null)return;

        // Only a full 5 sets the alternate text and swaps which of the two views is visible. Any
        // lower rating shows the other text and view.
        if (rating == 5.0F) {
            ((TextView)screen.findViewById(2131361895)).setText(screen
                    .getString(2131886461));
            screen.findViewById(2131362406).setVisibility(8);
            screen.findViewById(2131362408).setVisibility(0);
        } else {
            ((TextView)screen.findViewById(2131361895)).setText(screen
                    .getString(2131886235));
            screen.findViewById(2131362406).setVisibility(0);
            screen.findViewById(2131362408).setVisibility(8);
        }
        PreferenceStore pref = PreferenceStore.getInstance(screen.getApplication());
        // Every rating change sets PREF_DONT_SHOW_AGAIN to true, both in the in-memory map and
        // through saveAsync, regardless of the value chosen.
        HashMap values = pref.memory;
        Boolean dontShowAgain = Boolean.TRUE;
        values.put("PREF_DONT_SHOW_AGAIN", dontShowAgain);
        pref.saveAsync("PREF_DONT_SHOW_AGAIN", dontShowAgain, 3);

    }
}
