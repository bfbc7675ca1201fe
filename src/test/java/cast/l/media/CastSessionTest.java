/*
 * Drives a cast session end to end through CastRig. The grid's first-run overlay is dismissed,
 * then the cast button starts a session whose first namespace message points the receiver at the
 * app's connected-screen image. That image is fetched over loopback from port 8011, and a second
 * click ends the session, after which the service is gone and the server refuses connections. A
 * second test holds port 8011 itself and checks that the session and service still start. CastRig
 * keeps the started service between settle calls, and close resets it and the service's static
 * fields after each test.
 */
package cast.l.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.ConnectException;
import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CastSessionTest {
    private final CastRig rig = new CastRig();

    @After
    public void close() {
        rig.close();
    }

    /**
     * Returns the last child of the activity's content frame only when it is a TextView, so null
     * means no overlay sits on top of the grid.
     */
    private static TextView overlay(ActivityBucketVideosBrowsing grid) {
        ViewGroup content = grid.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1) instanceof TextView
                ? (TextView) content.getChildAt(content.getChildCount() - 1) : null;
    }

    @Test
    public void castButtonStartsSessionServerAndConnectedScreenUntilTheSessionEnds() throws Exception {
        ActivityBucketVideosBrowsing grid = CastRig.grid();
        // The first grid of a fresh app shows an overlay labelled "Cast"; one click removes it and
        // clears introOverlay.
        assertEquals("Cast", overlay(grid).getText().toString());
        overlay(grid).performClick();
        assertNull(overlay(grid));
        assertNull(grid.introOverlay);

        CastRig.clickCast(grid);
        // The session is still connecting right after the click, because the service intent only
        // runs when settle hands it over.
        assertTrue(grid.isCastConnecting());
        rig.settle();
        assertNotNull(grid.castSession);
        JSONObject message = new JSONObject(grid.castSession.getMessages(MyApplication.instance.castNamespace).get(0));
        assertEquals("splash-image", message.getString("type"));
        assertTrue(message.getString("text").endsWith(":8011/connected_screen"));

        CastRig.Reply screen = CastRig.get("/connected_screen");
        assertEquals(200, screen.code);
        assertEquals("image/jpg", screen.connection.getContentType());
        // The body must decode as a bitmap, and the test expects it to be 64 pixels wide.
        Bitmap image = BitmapFactory.decodeByteArray(screen.body, 0, screen.body.length);
        assertEquals(64, image.getWidth());

        CastRig.clickCast(grid);
        rig.settle();
        assertNull(grid.castSession);
        assertNull(rig.service);
        // Once the session has ended the GET cannot connect, and Future.get reports this as an
        // ExecutionException whose cause is a ConnectException.
        try {
            CastRig.get("/connected_screen");
            throw new AssertionError("the server still answers");
        } catch (java.util.concurrent.ExecutionException e) {
            assertTrue(e.getCause() instanceof ConnectException);
        }

        // the intro overlay shows once
        assertNull(overlay(CastRig.grid()));
    }

    @Test
    public void sessionStartsWhenThePortIsTaken() throws Exception {
        // Port 8011 stays bound by this socket for the whole block; the session and service start
        // anyway, but the service's transcoder stays null.
        try (ServerSocket taken = new ServerSocket(8011)) {
            ActivityBucketVideosBrowsing grid = CastRig.grid();
            CastRig.clickCast(grid);
            rig.settle();
            assertNotNull(grid.castSession);
            assertNotNull(rig.service);
            assertNull(rig.service.get().transcoder);
        }
    }
}
