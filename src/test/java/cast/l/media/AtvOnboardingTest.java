package cast.l.media;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AtvOnboardingTest {

    @Test
    public void showsTheLoginInstructionsWithTheAppName() {
        ActivityATvOnboarding tv = Robolectric.buildActivity(ActivityATvOnboarding.class).setup().get();
        assertEquals("Open Cast Media TV on your phone and pick this TV from the cast button.",
                ((TextView) tv.findViewById(R.id.atv_login_instructions)).getText().toString());
    }
}
