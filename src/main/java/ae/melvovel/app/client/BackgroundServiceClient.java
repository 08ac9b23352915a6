package ae.melvovel.app.client;

import ae.melvovel.app.BackgroundService;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A connection to BackgroundService. Calls made before the service is connected wait for it and
 * then run in order; destroy() lets the service go.
 */
public class BackgroundServiceClient implements ServiceConnection
{
	public interface ReadyCall { public void run(BackgroundServiceClient client); }
	public interface RequestCall { public void call(JSONObject data); }
	
	private final Context context;
	private final ArrayList<Runnable> waits = new ArrayList<Runnable>();  //连接前的调用
	private BackgroundService service = null;
	private boolean bound;
	
	public BackgroundServiceClient(Context context)
	{
		this.context = context;
		bound = context.bindService(new Intent(context, BackgroundService.class), this, Context.BIND_AUTO_CREATE);
	}
	
	//连接后执行一次，然后断开
	public static void One(Context context, final ReadyCall call)
	{
		final BackgroundServiceClient client = new BackgroundServiceClient(context);
		client.ready(() ->
		{
			call.run(client);
			client.destroy();
		});
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder)
	{
		if (binder instanceof BackgroundService.Binder)
		{
			service = ((BackgroundService.Binder)binder).getService();
			ArrayList<Runnable> list = new ArrayList<Runnable>(waits);
			waits.clear();
			for (Runnable run : list)
			{
				run.run();
			}
		}
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		service = null;
	}
	
	private void ready(Runnable run)
	{
		if (service != null)
		{
			run.run();
		}
		else
		{
			waits.add(run);
		}
	}
	
	public void destroy()
	{
		waits.clear();
		service = null;
		if (bound)
		{
			bound = false;
			context.unbindService(this);
		}
	}
	
	public void API_interval()
	{
		ready(() -> service.checkSocket());
	}
	
	public void API_appRun()
	{
		ready(() -> service.appRun());
	}
	
	public void API_appStop()
	{
		ready(() -> service.appStop());
	}
	
	public void API_websocketInit()
	{
		ready(() -> service.websocketInit());
	}
	
	//只有Socket打开时为true
	public boolean webSocketAvailable()
	{
		return service != null && service.webSocketAvailable();
	}
	
	public void API_websocketCmd(String cmd, String args, String data, int timeout, RequestCall call)
	{
		ready(() -> service.websocketCmd(cmd, args, data, timeout, call));
	}
	
	public void API_execEventMessage(String from, String data)
	{
		ready(() -> service.execEventMessage(from, data));
	}
	
	public void API_autoUpdateCheck()
	{
		ready(() -> service.autoUpdateCheck());
	}
	
	public void API_autoUpdateCancel()
	{
		ready(() -> service.autoUpdateCancel());
	}
	
	public void API_autoUpdateInstall()
	{
		ready(() -> service.autoUpdateInstall());
	}
}
