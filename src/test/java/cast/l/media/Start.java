/*
 * Starts a local subtitle search server on a free port and publishes its address in the
 * subtitles.base.url system property before any activity runs, so the app's searches reach it. The
 * test then steps the main looper one second at a time, for at most 60 steps, handling each
 * activity the app starts. Finally it draws the resulting window into an ARGB bitmap sized to the
 * decor view.
 */
package cast.l.media;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import iart.com.mymediation.interstitialsads.DirectAdInterstitialActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start: launches the app as its launcher would, follows it to ActivityMain (closing the
 * post-splash ad), prints that screen's texts and writes target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // the subtitle search stand-in, on this machine, serving the .srt files of target/subtitles
        java.io.File srt = new java.io.File("target/subtitles");
        // The folder must exist before the server serves from it; mkdirs does nothing when it
        // already exists.
        srt.mkdirs();
        // Port 0 asks for any free port; the port actually used is read back with
        // getListeningPort().
        opensubtitles.SubtitleSearchServer subtitles = new opensubtitles.SubtitleSearchServer(0, srt);
        subtitles.start();
        System.setProperty("subtitles.base.url", "http://127.0.0.1:" + subtitles.getListeningPort());
        Robolectric.buildActivity(ActivityOnBoarding.class).setup();
        Intent main = null;
        // Each pass advances the clock by one second so that onboarding and splash delays can
        // fire. After 60 passes without ActivityMain, the assertion below fails.
        for (int second = 0; second < 60 && main == null; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Empties the queue of started activities in order, stopping as soon as ActivityMain
            // turns up.
            for (Intent next; main == null
                    && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                // An intent with no component gets an empty name and matches neither branch, so it
                // is skipped.
                String screen = next.getComponent() == null ? "" : next.getComponent().getClassName();
                if (screen.equals(DirectAdInterstitialActivity.class.getName())) {
                    System.out.println("post-splash ad shown; closing it");
                    // Only an intent was recorded, so the ad activity has to be built here before
                    // its close button can be clicked to let the app move on.
                    Robolectric.buildActivity(DirectAdInterstitialActivity.class, next).setup().get()
                            .findViewById(iart.com.mymediation.R.id.close_button).performClick();
                } else if (screen.equals(ActivityMain.class.getName())) {
                    main = next;
                }
            }
        }
        assertNotNull("the app never left ActivityOnBoarding", main);
        // As with the ad, the recorded intent has to be turned into a real activity before its
        // views exist.
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView().getRootView();
        printTexts(root);
        // The bitmap takes the root's laid-out size, so the qualifiers fix the screenshot: 360x640
        // dp at xhdpi (scale 2) is 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png " + root.getWidth() + "x" + root.getHeight());
        subtitles.stop();
    }

    /**
     * Prints texts depth first in child order. Any subtree that is not shown, or has no on-screen
     * area (getGlobalVisibleRect returns false), is pruned.
     */
    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
