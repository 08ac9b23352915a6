package ae.melvovel.app;

import ae.melvovel.app.client.ContextTool;
import ae.melvovel.app.data.Log;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class CrashApplication extends Application
{
	private static final String LogTag = "CrashApplication";
	
	//程序无法继续时：记录错误，提示用户，关闭界面
	public static void Crash(Context context, String message, Throwable e)
	{
		Log.e(LogTag, message, e);
		ContextTool.tips(context, message);
		if (context instanceof Activity)
		{
			((Activity)context).finish();
		}
	}
}
