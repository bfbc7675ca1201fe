/*
 * Robolectric test that resolves the app's leanback launch intent and checks that it targets
 * ActivityATvOnboarding. It then starts that activity from the intent and compares the login
 * instructions text with the expected sentence, which names the app.
 */
package cast.l.media;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AtvOnboardingTest {

    @Test
    public void tvLauncherShowsTheLoginInstructionsWithTheAppName() {
        Context app = RuntimeEnvironment.getApplication();
        // This returns null when no leanback launcher activity is declared, so the next assertion
        // would then fail with a NullPointerException.
        Intent tvLauncher = app.getPackageManager().getLeanbackLaunchIntentForPackage(app.getPackageName());
        assertEquals(ActivityATvOnboarding.class.getName(), tvLauncher.getComponent().getClassName());
        ActivityATvOnboarding tv = Robolectric.buildActivity(ActivityATvOnboarding.class, tvLauncher).setup().get();
        assertEquals("Open Cast Media TV on your phone and pick this TV from the cast button.",
                ((TextView) tv.findViewById(R.id.atv_login_instructions)).getText().toString());
    }
}
