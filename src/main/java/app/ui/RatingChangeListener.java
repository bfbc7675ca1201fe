/*
 * Rating bar listener for the custom rating screen. It swaps the message and the action rows
 * according to the stars chosen and records that the prompt should not come back. It reaches the
 * screen through a WeakReference and ignores changes once that reference is cleared.
 */
package app.ui;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import cast.l.media.AppRatrCustomScreen;
import cast.l.media.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import i1.PreferenceStore;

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

        // Only exactly 5 stars count as high; any lower value, including 4.5, shows the feedback
        // prompt and the low actions.
        if (rating == 5.0F) {
            ((TextView)screen.findViewById(R.id.rating_message)).setText(screen
                    .getString(R.string.rating_rate_prompt));
            screen.findViewById(R.id.rating_low_actions).setVisibility(View.GONE);
            screen.findViewById(R.id.rating_high_actions).setVisibility(View.VISIBLE);
        } else {
            ((TextView)screen.findViewById(R.id.rating_message)).setText(screen
                    .getString(R.string.rating_feedback_prompt));
            screen.findViewById(R.id.rating_low_actions).setVisibility(View.VISIBLE);
            screen.findViewById(R.id.rating_high_actions).setVisibility(View.GONE);
        }
        PreferenceStore pref = PreferenceStore.getInstance(screen.getApplication());
        // Every rating change sets PREF_DONT_SHOW_AGAIN to true, both in the in-memory map and
        // through saveAsync, regardless of the value chosen.
        HashMap values = pref.memory;
        Boolean dontShowAgain = Boolean.TRUE;
        values.put("PREF_DONT_SHOW_AGAIN", dontShowAgain);
        // The in-memory map is updated first, so reads through the store see the flag before the
        // asynchronous save completes.
        pref.saveAsync("PREF_DONT_SHOW_AGAIN", dontShowAgain, 3);

    }
}
