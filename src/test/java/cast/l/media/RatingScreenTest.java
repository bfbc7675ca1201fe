/*
 * Checks how the rating screen reacts to star changes and to its three buttons. The first test
 * clears the static PreferenceStore cache so the preference it asserts is read fresh. The button
 * test opens a new screen for each button because each click finishes the screen it was made on.
 * Started activities are read from the application's shadow.
 */
package cast.l.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import i1.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RatingScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static AppRatrCustomScreen open() {
        return Robolectric.buildActivity(AppRatrCustomScreen.class).setup().get();
    }

    @Test
    public void starsSwapTextAndActionsAndStopTheScreen() {
        PreferenceStore.cache.clear();
        AppRatrCustomScreen screen = open();
        assertEquals("How satisfied are you with Cast Media?",
                ((TextView) screen.findViewById(R.id.how_satisfied_desc)).getText().toString());
        RatingBar stars = screen.findViewById(R.id.ratingBar_yc);
        TextView message = screen.findViewById(R.id.rating_message);

        // Five stars show the rate prompt and the high-rating actions.
        stars.setRating(5);
        assertEquals(screen.getString(R.string.rating_rate_prompt), message.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rating_high_actions).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rating_low_actions).getVisibility());

        // Two stars switch to the feedback prompt and the low-rating actions, and the screen is
        // marked not to show again.
        stars.setRating(2);
        assertEquals(screen.getString(R.string.rating_feedback_prompt), message.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rating_low_actions).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rating_high_actions).getVisibility());
        assertTrue(PreferenceStore.getInstance(app).getBoolean("PREF_DONT_SHOW_AGAIN"));
    }

    @Test
    public void buttonsCloseOpenFeedbackOrTheStore() {
        AppRatrCustomScreen screen = open();
        screen.findViewById(R.id.button_exit).performClick();
        assertTrue(screen.isFinishing());
        // Exit finishes the screen and starts nothing.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        screen = open();
        // Later opens the feedback page in ExternalWeb with its URL and title.
        screen.findViewById(R.id.button_later).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(ExternalWeb.class.getName(), web.getComponent().getClassName());
        assertEquals(screen.getString(R.string.feedback_url), web.getStringExtra("url"));
        assertEquals(screen.getString(R.string.title_feedback), web.getStringExtra("title"));
        assertTrue(screen.isFinishing());

        screen = open();
        // Rate now opens this package's details page with ACTION_VIEW.
        screen.findViewById(R.id.button_rate_now).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=cast.l.media"), store.getData());
        assertTrue(screen.isFinishing());
    }
}
