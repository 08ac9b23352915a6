package ae.melvovel.app.client;

import android.content.Context;

import org.json.JSONObject;

public class BackgroundServiceClient {
	public interface ReadyCall { public void run(BackgroundServiceClient client); }
	public interface RequestCall { public void call(JSONObject data); }
	public BackgroundServiceClient(Context context) {}
	public static void One(Context context, ReadyCall call) {}
	public void destroy() {}
	public void API_interval() {}
	public void API_appRun() {}
	public void API_appStop() {}
	public void API_websocketInit() {}
	public boolean webSocketAvailable() { return false; }
	public void API_websocketCmd(String cmd, String args, String data, int timeout, RequestCall call) {}
	public void API_execEventMessage(String from, String data) {}
	public void API_autoUpdateCheck() {}
	public void API_autoUpdateCancel() {}
	public void API_autoUpdateInstall() {}
}
