package ae.melvovel.app.client;

import ae.melvovel.app.MainActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened by a tap on the app's notification (see Notify.Show) and closed at once. While the app
 * runs, the data goes to MainActivity.onNotification; otherwise the app starts anew with
 * action=NotificationClick and json. An activity, not a receiver: from Android 12 on a receiver
 * started by a notification may not start an activity.
 */
public class NotifyClick extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		String json = getIntent().getStringExtra("json");
		MainActivity main = MainActivity.Current();
		if (main != null)
		{
			// This activity opened in the app's task, so closing it shows the running app.
			main.onNotification(json);
		}
		else
		{
			Intent start = getPackageManager().getLaunchIntentForPackage(getPackageName());
			start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			start.putExtra("action", "NotificationClick");
			start.putExtra("json", json);
			startActivity(start);
		}
		finish();
	}
}
