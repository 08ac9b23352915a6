package ae.melvovel.app;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class BackgroundService extends Service {
	public static void AutoRun(Context context) {}
	@Override
	public IBinder onBind(Intent intent) { return null; }
}
