/*
 * Each level method writes to logcat first and then hands the same line to toFile, which appends
 * it to LogFile in the app's files dir only when MainValue has a context and file logging is on.
 */
package ae.melvovel.app.data;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log: android.util.Log, and also the file LogFile while logToFile is on.
 */
public class Log
{
	public static final String LogFile = "app.log";
	
	public static void d(String tag, String msg)
	{
		android.util.Log.d(tag, msg);
		toFile("D", tag, msg, null);
	}
	
	public static void i(String tag, String msg)
	{
		android.util.Log.i(tag, msg);
		toFile("I", tag, msg, null);
	}
	
	public static void e(String tag, String msg)
	{
		android.util.Log.e(tag, msg);
		toFile("E", tag, msg, null);
	}
	
	public static void e(String tag, String msg, Throwable e)
	{
		android.util.Log.e(tag, msg, e);
		toFile("E", tag, msg, e);
	}
	
	/**
	 * synchronized so lines from different threads don't interleave in the file; the file is
	 * opened in append mode and closed again on every call.
	 */
	private static synchronized void toFile(String level, String tag, String msg, Throwable e)
	{
		Context context = MainValue.GetContext();
		// Before MainValue.Init there is no context, and logs go only to logcat.
		if (!MainValue.LogToFile() || context == null)
		{
			return;
		}
		try
		{
			PrintWriter out = new PrintWriter(new FileWriter(new File(context.getFilesDir(), LogFile), true));
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date());
			// Each line is a timestamp with milliseconds, then level/tag and the message, e.g.
			// "E/Push: …".
			out.println(time + " " + level + "/" + tag + ": " + msg);
			if (e != null)
			{
				e.printStackTrace(out);
			}
			out.close();
		}
		catch (Exception ex)
		{
			// Failures go straight to android.util.Log, not through this class, so a broken file
			// can't make logging call itself again.
			android.util.Log.e("Log", "log file", ex);
		}
	}
}
