/*
 * Shows a web page in a WebView under a toolbar, and both the up button and the back key close it.
 * The url, title and link-handling flag come from the intent extras on first launch and from saved
 * state after recreation. onSaveInstanceState writes them back under the same three keys.
 */
package cast.l.media;

import app.ui.UrlOpeningWebViewClient;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;

public class ExternalWeb extends BaseActivity {

	public String url;

	public String title;

	public boolean openLinksInsideBrowser;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a fresh start there is no saved state, so the launch intent's extras take its place;
		// both bundles use the same keys.
		if (savedInstanceState == null) {
			savedInstanceState = this.getIntent().getExtras();
		}
		this.url = savedInstanceState.getString("url");
		this.title = savedInstanceState.getString("title");
		this.openLinksInsideBrowser = savedInstanceState.getBoolean("open_links_inside_our_browser");
		this.setContentView(R.layout.external_web_v2);

		this.setSupportActionBar(this.<Toolbar>findViewById(R.id.toolbar));
		this.getSupportActionBar().setDisplayShowHomeEnabled(true);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.getSupportActionBar().setHomeButtonEnabled(true);
		this.getSupportActionBar().setTitle(this.title);

		final WebView webView = this.findViewById(R.id.webView);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		// UrlOpeningWebViewClient handles followed links only when the flag is set; otherwise the
		// WebView's default handling applies.
		if (this.openLinksInsideBrowser) {
			webView.setWebViewClient(new UrlOpeningWebViewClient());
		}
		webView.loadUrl(this.url);
	}

	@Override
	public final void onBackPressed() {
		this.finish();
	}

	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		int id = item.getItemId();
		// The toolbar's home/up button finishes the activity instead of navigating up the task.
		if (id == android.R.id.home) {
			this.finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onSaveInstanceState(final Bundle outState) {
		outState.putString("url", this.url);
		outState.putString("title", this.title);
		outState.putBoolean("open_links_inside_our_browser", this.openLinksInsideBrowser);
		super.onSaveInstanceState(outState);
	}
}
