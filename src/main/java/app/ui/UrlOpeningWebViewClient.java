/*
 * Keeps every link inside the WebView: each clicked URL is loaded into the same view, and
 * returning true stops the system from handling it.
 */
package app.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlOpeningWebViewClient extends WebViewClient {
    public UrlOpeningWebViewClient(){

    }
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
