package ae.melvovel.app;

import ae.melvovel.app.data.MainValue;

import com.evrelia.business.BuildConfig;

/**
 * The app's fixed values, read from strings.xml.
 */
public class Base
{
	//启动页面：调试版用BaseUrlDebug，发布版用BaseUrlRelease，再加上InitUrl
	public static String GetAppInitUrl()
	{
		String base = MainValue.GetString(BuildConfig.DEBUG ? R.string.BaseUrlDebug : R.string.BaseUrlRelease);
		return base + MainValue.GetString(R.string.InitUrl);
	}
	
	public static int GetApiLevel()
	{
		return Integer.parseInt(MainValue.GetString(R.string.ApiLevel));
	}
	
	public static String GetAppVersion()
	{
		return MainValue.GetString(R.string.AppVersion);
	}
}
