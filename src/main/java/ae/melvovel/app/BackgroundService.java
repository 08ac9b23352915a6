package ae.melvovel.app;

import ae.melvovel.app.client.BackgroundServiceClient.RequestCall;
import ae.melvovel.app.client.ContextTool;
import ae.melvovel.app.client.Request;
import ae.melvovel.app.data.Log;
import ae.melvovel.app.data.MainValue;
import ae.melvovel.app.tool.Code;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

/**
 * The app's background service. While it runs it keeps a websocket to MainValue.GetSocketUrl():
 * a command goes out as {"id","cmd","args","data"} and the server's message with that id answers
 * it; any other message is an event message {"action","args"}, run through Request in the
 * service's own context. It also fetches, downloads and installs app updates (AutoUpdateUrl).
 */
public class BackgroundService extends Service
{
	private static final String LogTag = "BackgroundService";
	private static final int CmdTimeout = 30000;  //命令默认超时(毫秒)
	private static final int CheckPeriod = 10000;  //检查Socket的间隔，后台时为6倍
	private static boolean Running = false;
	
	//没有运行时启动
	public static void AutoRun(Context context)
	{
		if (!Running)
		{
			context.startService(new Intent(context, BackgroundService.class));
		}
	}
	
	public class Binder extends android.os.Binder
	{
		public BackgroundService getService()
		{
			return BackgroundService.this;
		}
	}
	
	private final Handler main = new Handler(Looper.getMainLooper());
	private final Timer timer = new Timer(true);
	private final Map<Integer, Cmd> cmds = new ConcurrentHashMap<Integer, Cmd>();  //等待回复的命令
	private final AtomicInteger cmdId = new AtomicInteger();
	private Link socket;
	private volatile boolean appFront = false;
	private int checks = 0;
	private Thread update;  //正在检查或下载更新
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		Running = true;
		MainValue.Init(false, LogTag, this);
		websocketInit();
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				// While the app is in front the socket is checked every period, else every sixth.
				if (appFront || ++checks % 6 == 0)
				{
					checkSocket();
				}
			}
		}, CheckPeriod, CheckPeriod);
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return new Binder();
	}
	
	@Override
	public void onDestroy()
	{
		Running = false;
		timer.cancel();
		closeSocket();
		autoUpdateCancel();
		MainValue.Shutdown(LogTag);
		super.onDestroy();
	}
	
	//Socket连接
	private class Link extends WebSocketClient
	{
		public Link(URI uri)
		{
			super(uri);
		}
		
		@Override
		public void onOpen(ServerHandshake handshake)
		{
			Log.i(LogTag, "socket open " + getURI());
		}
		
		@Override
		public void onMessage(String text)
		{
			JSONObject msg = Code.ParseJSONObject(text);
			if (msg.has("id"))
			{
				// A reply whose command already timed out finds nothing and is dropped.
				end(Code.JSONInt(msg, "id"), msg);
			}
			else
			{
				execEventMessage("socket", text);
			}
		}
		
		@Override
		public void onClose(int code, String reason, boolean remote)
		{
			Log.i(LogTag, "socket close " + getURI() + " " + code + " " + reason);
			for (Cmd cmd : cmds.values())
			{
				if (cmd.link == this)
				{
					end(cmd.id, Fail("Socket已断开"));
				}
			}
		}
		
		@Override
		public void onError(Exception e)
		{
			Log.e(LogTag, "socket error " + getURI(), e);
		}
	}
	
	//等待回复的命令，超时时失败
	private class Cmd extends TimerTask
	{
		final int id;
		final Link link;
		final RequestCall call;
		
		Cmd(int id, Link link, RequestCall call)
		{
			this.id = id;
			this.link = link;
			this.call = call;
		}
		
		@Override
		public void run()
		{
			end(id, Fail("请求超时"));
		}
	}
	
	private void end(int id, JSONObject data)
	{
		Cmd cmd = cmds.remove(id);
		if (cmd != null)
		{
			cmd.cancel();
			cmd.call.call(data);
		}
	}
	
	private static JSONObject Fail(String message)
	{
		JSONObject data = new JSONObject();
		Code.JSONSet(data, "status", "fail");
		Code.JSONSet(data, "message", message);
		return data;
	}
	
	private synchronized void closeSocket()
	{
		if (socket != null)
		{
			socket.close();
			socket = null;
		}
	}
	
	//丢弃当前Socket，连接当前的地址
	public synchronized void websocketInit()
	{
		closeSocket();
		String url = MainValue.GetSocketUrl();
		if (url.length() > 0)
		{
			try
			{
				socket = new Link(new URI(url));
				socket.connect();
			}
			catch (Exception e)
			{
				Log.e(LogTag, "socket url " + url, e);
				socket = null;
			}
		}
	}
	
	//断开时重新连接
	public synchronized void checkSocket()
	{
		if (socket == null || socket.isClosed() || socket.isClosing())
		{
			websocketInit();
		}
	}
	
	public synchronized boolean webSocketAvailable()
	{
		return socket != null && socket.isOpen();
	}
	
	public void appRun()
	{
		appFront = true;
		checkSocket();
	}
	
	public void appStop()
	{
		appFront = false;
	}
	
	//发送命令，timeout小于0时用默认超时
	public void websocketCmd(String cmd, String args, String data, int timeout, RequestCall call)
	{
		JSONObject msg = new JSONObject();
		int id = cmdId.incrementAndGet();
		Code.JSONSet(msg, "id", id);
		Code.JSONSet(msg, "cmd", cmd);
		Code.JSONSet(msg, "args", args);
		Code.JSONSet(msg, "data", data);
		Link link;
		synchronized (this)
		{
			link = webSocketAvailable() ? socket : null;
		}
		if (link == null)
		{
			call.call(Fail("Socket未连接"));
			return;
		}
		Cmd wait = new Cmd(id, link, call);
		cmds.put(id, wait);
		timer.schedule(wait, timeout < 0 ? CmdTimeout : timeout);
		try
		{
			link.send(msg.toString());
		}
		catch (Exception e)
		{
			end(id, Fail("Socket发送失败"));
		}
	}
	
	//在服务中执行请求消息{"action":…,"args":{…}}，args.__IsService为true
	public void execEventMessage(final String from, String data)
	{
		final JSONObject msg = Code.ParseJSONObject(data);
		JSONObject args = Code.JSONObject(msg, "args");
		Code.JSONSet(args, "__IsService", true);
		Code.JSONSet(msg, "args", args);
		main.post(() -> new Request(this, msg, new Request.Result()
		{
			@Override
			public void callback(JSONObject data)
			{
				Log.i(LogTag, "event " + from + " " + data);
			}
			
			@Override
			public void call(JSONObject data, boolean isWait)
			{
				if (!isWait)
				{
					callback(data);
				}
			}
		}).exec());
	}
	
	private File apkFile()
	{
		return new File(getCacheDir(), "update.apk");
	}
	
	//获取更新信息{"version":…,"url":…}，版本较新时下载安装包到缓存目录
	public synchronized void autoUpdateCheck()
	{
		if (update == null)
		{
			update = new Thread(this::autoUpdate);
			update.start();
		}
	}
	
	private void autoUpdate()
	{
		String result;
		try
		{
			result = download();
		}
		catch (Exception e)
		{
			result = "fail " + e;
		}
		synchronized (this)
		{
			update = null;
		}
		Log.i(LogTag, "update: " + result);
	}
	
	private String download() throws Exception
	{
		URL info = new URL(MainValue.GetString(R.string.AutoUpdateUrl));
		JSONObject json;
		try (Scanner in = new Scanner(info.openStream(), "UTF-8"))
		{
			json = new JSONObject(in.useDelimiter("\\A").next());
		}
		String version = Code.JSONString(json, "version");
		if (!Newer(version, Base.GetAppVersion()))
		{
			apkFile().delete();  //已下载的包不再是新版本
			return "no newer version " + version;
		}
		File temp = new File(getCacheDir(), "update.apk.tmp");
		try (InputStream in = new URL(info, Code.JSONString(json, "url")).openStream(); OutputStream out = new FileOutputStream(temp))
		{
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0 && !Thread.currentThread().isInterrupted(); )
			{
				out.write(buf, 0, n);
			}
		}
		boolean done = !Thread.currentThread().isInterrupted() && temp.renameTo(apkFile());
		temp.delete();
		return (done ? "downloaded " : "cancelled ") + version;
	}
	
	//版本比较：a比b新时为true，如"1.0.10" > "1.0.9"
	private static boolean Newer(String a, String b)
	{
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++)
		{
			int d = Part(x, i) - Part(y, i);
			if (d != 0)
			{
				return d > 0;
			}
		}
		return false;
	}
	
	private static int Part(String[] parts, int i)
	{
		try
		{
			return Integer.parseInt(parts[i].trim());
		}
		catch (Exception e)
		{
			return 0;
		}
	}
	
	public synchronized void autoUpdateCancel()
	{
		if (update != null)
		{
			update.interrupt();
		}
	}
	
	//用系统安装程序打开下载的安装包
	public void autoUpdateInstall()
	{
		File apk = apkFile();
		if (!apk.exists())
		{
			ContextTool.tips(this, "没有可安装的更新");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
