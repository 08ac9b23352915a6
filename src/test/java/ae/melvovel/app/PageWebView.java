package ae.melvovel.app;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Keeps every URL and script that the app loads into its WebView, in order. */
@Implements(WebView.class)
public class PageWebView extends ShadowWebView {
	public static final List<String> loaded = new ArrayList<String>();

	@Implementation
	@Override
	protected void loadUrl(String url) {
		synchronized (loaded) {
			loaded.add(url);
		}
		super.loadUrl(url);
	}
}
