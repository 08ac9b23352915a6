package ae.melvovel.app.client;

import ae.melvovel.app.MainActivity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps http(s) pages in the WebView and hands other schemes (tel:, mailto:, …) to the system.
 * A long press is consumed, so the WebView shows no selection or context menu.
 */
public class MainWebView extends WebViewClient implements View.OnLongClickListener
{
	private MainActivity main;
	
	public MainWebView(MainActivity main)
	{
		this.main = main;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		if (url.startsWith("http://") || url.startsWith("https://"))
		{
			return false;
		}
		ContextTool.openUri(main, url);
		return true;
	}
	
	@Override
	public boolean onLongClick(View v)
	{
		return true;
	}
}
