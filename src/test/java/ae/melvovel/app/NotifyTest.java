/*
 * Checks sound and vibration notices and status-bar notifications through Page, with HostNotify
 * recording players and tapping notifications. noticesAndSounds goes from failing playback to
 * recorded players and summed durations. notificationsAndTap posts, cancels and taps
 * notifications, first while Main runs and then after it is destroyed.
 */
package ae.melvovel.app;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ae.melvovel.app.data.MainDB;

import android.os.Vibrator;
import android.service.notification.StatusBarNotification;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class NotifyTest {
	static String q(String s) {
		// Turns single quotes into double quotes, so JSON in Java strings needs no escaping.
		return s.replace('\'', '"');
	}

	@Test
	public void noticesAndSounds() throws Exception {
		Page page = new Page();
		// Before sounds installs media info, playback fails with a message that names the sound.
		assertEquals("无法播放声音(cuidan)", page.call("newOrderCuiDanNotice", q("{'voice':1}")).getString("message"));
		HostNotify.sounds(page, new JSONObject());
		ShadowVibrator vib = shadowOf(page.main.getSystemService(Vibrator.class));
		// An empty message means success; the first player recorded is the neworder resource, and
		// the vibrator is running.
		assertEquals("", page.call("newOrderNotice", q("{'voice':1,'vibrate':1}")).getString("message"));
		assertEquals(R.raw.neworder, HostNotify.players.get(0).getSourceResId());
		assertTrue(vib.isVibrating());
		// After two seconds the first vibration is over. With voice and vibrate both 0, no player
		// is added and there is no vibration.
		ShadowLooper.idleMainLooper(2, SECONDS);
		page.call("newMessageNotice", q("{'voice':0,'vibrate':0}"));
		assertEquals(1, HostNotify.players.size());
		assertFalse(vib.isVibrating());

		page.send(q("{'action':'playSounds','args':{'voice':1,'sounds':[" + R.raw.dingding + "," + R.raw.cuidan + "]},'callback':'s'}"));
		ShadowLooper.idleMainLooper(1, SECONDS);
		// Two sounds of the default 300 ms each give a _duration of 600.
		assertEquals(600, page.answer("s", 100).getJSONObject("value").getLong("_duration"));
		// A layout id is not a sound, so playback fails with a message naming that id.
		JSONObject bad = page.call("playSounds", q("{'voice':1,'sounds':[" + R.layout.main + "]}"));
		assertEquals("声音播放失败：没有这个声音(" + R.layout.main + ")", bad.getString("message"));
	}

	@Test
	public void notificationsAndTap() throws Exception {
		Page page = new Page();
		// With useNotify, each received event posts a notification tagged with its type and
		// records the receive time.
		page.call("eventReceive", q("{'useNotify':true,'data':{'title':'新订单','text':'A1','type':'order'}}"));
		page.call("eventReceive", q("{'useNotify':true,'data':{'text':'B2','type':'msg'}}"));
		assertNotEquals("", MainDB.KeyValue("AppRunEventReceiveLastTime"));
		assertEquals(2, HostNotify.shown().length);
		// Cancelling type msg leaves only the order notification.
		page.call("eventCancelNotify", q("{'type':'msg'}"));
		StatusBarNotification[] left = HostNotify.shown();
		assertEquals(1, left.length);
		assertEquals("新订单", shadowOf(left[0].getNotification()).getContentTitle());

		JSONObject order = new JSONObject(q("{'type':'order'}"));
		// With Main running, the tap runs the event script and stores the click data.
		HostNotify.tap(page, order);
		assertTrue(Page.scripts().contains("AppRequest.Event();"));
		String data = MainDB.KeyValue("EventClickData");
		assertEquals("A1", new JSONObject(data).getString("text"));
		// The click data is cleared so the second tap must store it again.
		MainDB.KeyValue("EventClickData", "");
		// Once Main is destroyed, the tap starts it anew; it stores the same data and loads
		// index.html with #event=Click.
		HostNotify.close(page, null);
		HostNotify.tap(page, order);
		assertEquals(data, MainDB.KeyValue("EventClickData"));
		assertTrue(PageWebView.loaded.contains("http://localhost:8080/index.html#event=Click"));
	}
}
