package ae.melvovel.app.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class ContextTool
{
	//短暂提示
	public static void tips(Context context, String message)
	{
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	//交给系统打开URI，没有能打开的应用时提示
	public static void openUri(Context context, String uri)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		if (!(context instanceof Activity))
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		if (intent.resolveActivity(context.getPackageManager()) == null)
		{
			tips(context, "无法打开：" + uri);
			return;
		}
		context.startActivity(intent);
	}
	
	//退出：关闭程序界面
	public static void exit(Context context)
	{
		if (context instanceof Activity)
		{
			((Activity)context).finish();
		}
	}
}
