/*
 * Opens ExternalWeb with url and title extras and checks the title, the loaded page and how links
 * are handled. With open_links_inside_our_browser set, the WebView's client is a
 * UrlOpeningWebViewClient that loads a followed link in the same view, and this still holds after
 * the activity is recreated. Without the extra the client is of another type. Both the home item
 * and the back key finish the screen.
 */
package cast.l.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import app.ui.UrlOpeningWebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ExternalWebTest {

    /**
     * The links extra is added only when linksInside is true, so false sends an intent that lacks
     * it entirely.
     */
    private static ActivityController<ExternalWeb> open(boolean linksInside) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExternalWeb.class)
                .putExtra("url", "https://example.org/help").putExtra("title", "Help");
        if (linksInside) {
            intent.putExtra("open_links_inside_our_browser", true);
        }
        return Robolectric.buildActivity(ExternalWeb.class, intent).setup();
    }

    @Test
    public void showsThePageUnderItsTitleAndKeepsLinksInside() {
        ExternalWeb web = open(true).get();
        assertEquals("Help", web.getSupportActionBar().getTitle().toString());
        WebView view = web.findViewById(R.id.webView);
        assertEquals("https://example.org/help", shadowOf(view).getLastLoadedUrl());
        // The client is called as the WebView would call it for a followed link, and the new URL
        // becomes the last one loaded.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://example.org/next");
        assertEquals("https://example.org/next", shadowOf(view).getLastLoadedUrl());

        web.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(web.isFinishing());
    }

    @Test
    public void recreatedFromSavedStateKeepsPageTitleAndLinks() {
        ExternalWeb web = open(true).recreate().get();
        assertEquals("Help", web.getSupportActionBar().getTitle().toString());
        WebView view = web.findViewById(R.id.webView);
        assertEquals("https://example.org/help", shadowOf(view).getLastLoadedUrl());
        assertTrue(shadowOf(view).getWebViewClient() instanceof UrlOpeningWebViewClient);

        web = open(false).get();
        assertFalse(shadowOf((WebView) web.findViewById(R.id.webView)).getWebViewClient() instanceof UrlOpeningWebViewClient);
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }
}
