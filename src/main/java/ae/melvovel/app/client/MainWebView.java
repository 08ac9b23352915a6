package ae.melvovel.app.client;

import ae.melvovel.app.MainActivity;
import ae.melvovel.app.data.UrlCache;

import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps http(s) pages in the WebView and hands other schemes (tel:, mailto:, …) to the system.
 * A long press is consumed, so the WebView shows no selection or context menu.
 * The page's GET requests to the hosts allowCacheHost names are answered from UrlCache.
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
	
	//WebView在后台线程调用；返回null时由WebView自己加载
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
	{
		return UrlCache.Get(main, request.getMethod(), request.getUrl(), request.getRequestHeaders());
	}
	
	@Override
	public boolean onLongClick(View v)
	{
		return true;
	}
}
