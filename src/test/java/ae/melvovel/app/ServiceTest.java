/*
 * Drives the app's background service under Robolectric through Page, against the host servers
 * that HostService.servers starts. One test covers socket commands, timeout, reconnect on appRun,
 * event messages and notification; the other covers the auto-update check, cancel, download and
 * install. HostService.stop runs after each test.
 */
package ae.melvovel.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ae.melvovel.app.data.MainDB;

import android.app.NotificationManager;
import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

import org.java_websocket.WebSocket;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
	Page page;

	@After
	public void stop() {
		HostService.stop();
	}

	/**
	 * Single quotes become double quotes, so "{'cmd':'add'}" is sent as {"cmd":"add"}; an argument
	 * that needs a literal single quote cannot go through here.
	 */
	JSONObject call(String action, String args) throws Exception {
		return page.call(action, args.replace('\'', '"'));
	}

	/**
	 * Polls at most 250 times with Page.idle(20) between, about 5 s of sleep plus looper time,
	 * then asserts once more so a still-false condition fails the test.
	 */
	static void until(Callable<Boolean> ok) throws Exception {
		for (int i = 0; i < 250 && !ok.call(); i++) Page.idle(20);
		assertTrue(ok.call());
	}

	/**
	 * True once any message logged so far under the tag BackgroundService contains the text.
	 */
	static Callable<Boolean> logged(String text) {
		return () -> ShadowLog.getLogsForTag("BackgroundService").stream().anyMatch(l -> l.msg.contains(text));
	}

	@Test
	public void socket() throws Exception {
		page = new Page();
		HostService.servers(page, new JSONObject());
		assertEquals(1, call("socketVersion", "{}").getInt("value"));
		Callable<Boolean> open = () -> call("socketAvailable", "{}").getBoolean("value");
		assertFalse(open.call());
		// While socketAvailable is false, socketCmd answers with a failure message instead of
		// reaching the server.
		assertEquals("Socket未连接", call("socketCmd", "{'cmd':'add'}").getString("message"));
		String url = "ws://localhost:" + HostService.socket.getPort() + "/";
		call("setSocketUrl", "{'url':'" + url + "'}");
		assertEquals(url, call("getSocketUrl", "{}").getString("value"));
		// Connecting happens later, so commands wait until socketAvailable turns true.
		until(open);
		assertEquals("6", call("socketCmd", "{'cmd':'add','args':'1,2,3'}").getString("value"));
		assertEquals("未知命令：x", call("socketCmd", "{'cmd':'x'}").getString("message"));
		// The server holds its answer for 3000 ms while the request allows 300, so the app's own
		// timeout answers first.
		assertEquals("请求超时", call("socketCmd", "{'cmd':'sleep','args':'3000','timeout':300}").getString("message"));
		// a dropped socket comes back on appRun
		for (WebSocket c : HostService.socket.getConnections()) c.close();
		until(() -> !open.call());
		call("appRun", "{}");
		until(open);
		// event messages run in the service, with __IsService: from the server, from the page
		HostService.socket.push("{\"action\":\"setStorage\",\"args\":{\"key\":\"k\",\"value\":\"v\"}}");
		until(() -> MainDB.KeyValue("k").equals("v"));
		// page.call is used directly so the single quotes inside the data string are kept as
		// written.
		page.call("eventNotify", "{\"data\":\"{'action':'eventReceive','args':{'useNotify':true}}\"}");
		until(logged("eventReceive"));
		assertEquals("", MainDB.KeyValue("AppRunEventReceiveLastTime"));
		NotificationManager nm = (NotificationManager) page.main.getSystemService(Context.NOTIFICATION_SERVICE);
		// useNotify true leaves exactly one notification posted.
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		// onPause, onDestroy: the service is let go and drops its socket
		page.controller.pause().stop().destroy();
		until(() -> HostService.socket.getConnections().isEmpty());
	}

	@Test
	public void autoUpdate() throws Exception {
		page = new Page();
		Path dir = Files.createTempDirectory("update"), info = dir.resolve("update.json");
		Files.writeString(info, "{\"version\":\"1.0.0\"}");
		Files.writeString(dir.resolve("app.apk"), "APK");
		HostService.servers(page, new JSONObject().put("dir", dir).put("delay", 300));
		assertTrue(call("supportAndroidAutoUpdate", "{}").getBoolean("value"));
		call("androidAutoUpdateCheck", "{}");
		// A served version equal to 1.0.0 is logged as not newer, so nothing is downloaded.
		until(logged("no newer version 1.0.0"));
		Files.writeString(info, "{\"version\":\"1.0.1\",\"url\":\"app.apk\"}");
		call("androidAutoUpdateCheck", "{}");
		// Cancel is sent at once after the check, with no idling between, so it reaches the 1.0.1
		// update before it completes.
		call("androidAutoUpdateCancel", "{}");
		until(logged("cancelled 1.0.1"));
		call("androidAutoUpdateCheck", "{}");
		until(logged("downloaded 1.0.1"));
		File apk = new File(page.main.getCacheDir(), "update.apk");
		assertEquals("APK", Files.readString(apk.toPath()));
		call("androidAutoUpdateInstall", "{}");
		// The install request is checked through the Intent HostService.installer gives back: APK
		// MIME type and a file URI of the cached download.
		var i = HostService.installer(page, null);
		assertEquals("application/vnd.android.package-archive", i.getType());
		assertEquals("file://" + apk, i.getData().toString());
	}
}
