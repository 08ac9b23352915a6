package ae.melvovel.app.client;

import ae.melvovel.app.MainActivity;
import ae.melvovel.app.tool.Code;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * The page's way into Request: the page calls prompt(requestJson, RequestMark). The prompt's
 * value is the immediate answer {"isWait":…, "data":…}; when isWait is true the real answer comes
 * later as the script AppRequest.Callback(data).
 */
public class MainWebChrome extends WebChromeClient
{
	public static final String RequestMark = "AppRequest";
	
	private MainActivity main;
	
	public MainWebChrome(MainActivity main)
	{
		this.main = main;
	}
	
	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result)
	{
		if (!RequestMark.equals(defaultValue))
		{
			return false;
		}
		new Request(main, Code.ParseJSONObject(message), new Request.Result()
		{
			private boolean answered = false;
			
			@Override
			public void call(JSONObject data, boolean isWait)
			{
				if (!answered)
				{
					answered = true;
					JSONObject val = new JSONObject();
					Code.JSONSet(val, "isWait", isWait);
					Code.JSONSet(val, "data", data);
					result.confirm(val.toString());
				}
			}
			
			@Override
			public void callback(JSONObject data)
			{
				main.runScript("AppRequest.Callback(" + data + ");");
			}
		}).exec();
		return true;
	}
}
