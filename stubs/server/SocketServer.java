package server;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;

/**
 * Stands in for the app's socket server, the websocket that BackgroundService keeps open (on
 * localhost). Each command {"id":…,"cmd":…,"args":…,"data":…} is answered with
 * {"id":…,"status":"success","value":…} computed from what was sent:
 * echo: value is data; add: value is the sum of the comma-separated integers in args ("1,2,3"
 * gives "6"); sleep: value "ok" after args milliseconds (to let a command time out); event: value
 * "ok", and data is pushed to every client as an event message (a request message
 * {"action":…,"args":{…}} that the app's service runs). Any other command, or args that do not
 * fit, is answered {"id":…,"status":"fail","message":…}. push(text) sends an event message.
 * Alone: main(port), 18090 by default.
 */
public class SocketServer extends WebSocketServer
{
	private final CountDownLatch started = new CountDownLatch(1);
	private final Timer timer = new Timer(true);
	
	public SocketServer(int port)
	{
		super(new InetSocketAddress("localhost", port));
		setReuseAddr(true);
	}
	
	//启动并等待监听
	public static SocketServer Start(int port) throws InterruptedException
	{
		SocketServer server = new SocketServer(port);
		server.start();
		server.started.await(5, TimeUnit.SECONDS);
		return server;
	}
	
	public static void main(String[] args) throws Exception
	{
		SocketServer server = Start(args.length > 0 ? Integer.parseInt(args[0]) : 18090);
		System.out.println("socket server: ws://localhost:" + server.getPort() + "/");
	}
	
	public void push(String text)
	{
		broadcast(text);
	}
	
	@Override
	public void onMessage(final WebSocket conn, String text)
	{
		final Map<String, Object> reply = new HashMap<String, Object>();
		long later = 0;
		try
		{
			JSONObject msg = new JSONObject(text);
			reply.put("id", msg.opt("id"));
			String cmd = msg.optString("cmd"), args = msg.optString("args"), data = msg.optString("data");
			Object value = "ok";
			if (cmd.equals("echo"))
			{
				value = data;
			}
			else if (cmd.equals("add"))
			{
				long sum = 0;
				for (String n : args.split(","))
				{
					sum += Long.parseLong(n.trim());
				}
				value = sum + "";
			}
			else if (cmd.equals("sleep"))
			{
				later = Long.parseLong(args);
			}
			else if (cmd.equals("event"))
			{
				push(data);
			}
			else
			{
				throw new IllegalArgumentException("未知命令：" + cmd);
			}
			reply.put("status", "success");
			reply.put("value", value);
		}
		catch (Exception e)
		{
			reply.put("status", "fail");
			reply.put("message", e.getMessage());
		}
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				try
				{
					conn.send(new JSONObject(reply).toString());
				}
				catch (Exception e)
				{
					System.err.println("socket server: " + e);  //连接已断开
				}
			}
		}, later);
	}
	
	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake)
	{
	}
	
	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote)
	{
	}
	
	@Override
	public void onError(WebSocket conn, Exception e)
	{
		e.printStackTrace();
		started.countDown();
	}
	
	@Override
	public void onStart()
	{
		started.countDown();
	}
}
