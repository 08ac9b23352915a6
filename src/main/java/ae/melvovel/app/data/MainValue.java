/*
 * Holds process-wide values: the application context, in-memory settings (user agent, cache hosts,
 * file logging) and getters and setters for values kept in MainDB. users records which parts have
 * called Init; Shutdown removes a tag and closes MainDB when none are left, and Init closes it
 * when the application context changes so the next access reopens it on the new one. Getters that
 * read resources or system services need Init to have run, since context starts null.
 */
package ae.melvovel.app.data;

import ae.melvovel.app.R;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The app's shared values. Init and Shutdown are called by each part that runs (the activity,
 * the service), named by its tag; the database closes when the last one shuts down.
 */
public class MainValue
{
	private static Context context = null;
	/**
	 * A set, so two Init calls with one tag count once and one Shutdown with that tag removes it.
	 */
	private static final Set<String> users = new HashSet<String>();
	private static final Set<String> allowCacheHosts = new HashSet<String>();
	private static String defaultUserAgent = "";
	private static boolean logToFile = false;
	
	public static synchronized void Init(boolean isMain, String tag, Context ctx)
	{
		Context app = ctx.getApplicationContext();
		if (context != app)
		{
			MainDB.Close();  //换了进程上下文时，数据库按新的上下文重新打开
		}
		context = app;
		users.add(tag);
	}
	
	public static synchronized void Shutdown(String tag)
	{
		users.remove(tag);
		// A tag that never called Init changes nothing; if the set is already empty the database
		// is closed again, and Close does nothing when it is already closed.
		if (users.isEmpty())
		{
			MainDB.Close();
		}
	}
	
	public static Context GetContext()
	{
		return context;
	}
	
	public static String GetString(int id)
	{
		return context.getResources().getString(id);
	}
	
	//启动页背景颜色
	public static String StartBackgroundColor()
	{
		String color = MainDB.KeyValue("StartBackgroundColor");
		// An unset or empty stored value falls back to the resource's color.
		return color.length() > 0 ? color : GetString(R.string.StartBackgroundColor);
	}
	public static void StartBackgroundColor(String color)
	{
		MainDB.KeyValue("StartBackgroundColor", color);
	}
	
	//用户标识：WebView默认标识加上App类型和版本
	public static void SetDefaultUserAgent(String ua)
	{
		defaultUserAgent = ua == null ? "" : ua;
	}
	public static String GetUserAgent()
	{
		// Example: default "Mozilla/5.0 …" gives "Mozilla/5.0 … <AppType>/<AppVersion>" from the
		// string resources; before SetDefaultUserAgent the result starts with a space.
		return defaultUserAgent + " " + GetString(R.string.AppType) + "/" + GetString(R.string.AppVersion);
	}
	
	//网络类型：none、wifi、mobile、ethernet、other
	public static String GetNetworkType()
	{
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No ConnectivityManager, no active network or a network not connected all give none.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
		{
			return "none";
		}
		switch (info.getType())
		{
		case ConnectivityManager.TYPE_WIFI:
			return "wifi";
		case ConnectivityManager.TYPE_MOBILE:
			return "mobile";
		case ConnectivityManager.TYPE_ETHERNET:
			return "ethernet";
		default:
			return "other";
		}
	}
	
	//当前版本的启动次数
	private static String VersionStartCountKey()
	{
		// The version is part of the key, so each new AppVersion counts from 0 again.
		return "VersionStartCount_" + GetString(R.string.AppVersion);
	}
	public static int VersionStartCount()
	{
		String count = MainDB.KeyValue(VersionStartCountKey());
		// Example: stored "2" gives 2; an unset key gives 0.
		return count.length() > 0 ? Integer.parseInt(count) : 0;
	}
	/**
	 * synchronized so two increments can't both read the same count: stored 2 becomes 3 and 3 is
	 * returned.
	 */
	public static synchronized int IncrementVersionStartCount()
	{
		int count = VersionStartCount() + 1;
		MainDB.KeyValue(VersionStartCountKey(), count + "");
		return count;
	}
	
	//页面资源的最后修改时间
	public static long LastModified()
	{
		String value = MainDB.KeyValue("LastModified");
		// 0 when never saved.
		return value.length() > 0 ? Long.parseLong(value) : 0;
	}
	public static long LastModified(long value)
	{
		MainDB.KeyValue("LastModified", value + "");
		return value;
	}
	
	//允许缓存的域名
	public static synchronized void AddAllowCacheHost(String host)
	{
		// Hosts are kept lower-cased with the English locale, so "Img.Host" and "img.host" match;
		// the set lives only in memory and is empty after each start until hosts are added.
		allowCacheHosts.add(host.toLowerCase(Locale.ENGLISH));
	}
	public static synchronized boolean IsAllowCacheHost(String host)
	{
		// A null host, as from a URI without one, is never allowed.
		return host != null && allowCacheHosts.contains(host.toLowerCase(Locale.ENGLISH));
	}
	
	//WebSocket地址
	public static String GetSocketUrl()
	{
		// "" when no address was saved.
		return MainDB.KeyValue("SocketUrl");
	}
	public static void SetSocketUrl(String url)
	{
		MainDB.KeyValue("SocketUrl", url);
	}
	
	//日志写入文件
	public static void SetLogToFile(boolean open)
	{
		// In memory only: file logging is off again after each start.
		logToFile = open;
	}
	public static boolean LogToFile()
	{
		return logToFile;
	}
}
