/*
 * Checks getLocation and openSensor through Page, with HostLoc playing the device. host calls a
 * HostLoc step by name and then idles so the app sees it. listeners counts the location listeners
 * still registered, which the tests expect to fall to zero once the app is done. sensors also runs
 * the shake and orientation closes at the same time many times and checks the sensor listener
 * always ends unregistered.
 */
package ae.melvovel.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import java.util.concurrent.CyclicBarrier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
	static void host(Page page, String m, String json) throws Exception {
		// The step is looked up by name, and the 20 ms idle lets the app handle it.
		HostLoc.class.getMethod(m, Page.class, JSONObject.class).invoke(null, page, new JSONObject(json));
		Page.idle(20);
	}

	static int listeners(Page page) {
		return shadowOf((LocationManager) page.main.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().size();
	}

	@Test
	public void getLocation() throws Exception {
		Page page = new Page();
		host(page, "setup", "{\"on\":true}");
		// GPS is on but the permission is denied, so the answer is the no-permission message.
		assertEquals("没有定位权限", page.call("getLocation", "{}").getString("message"));
		host(page, "setup", "{\"grant\":true}");
		// Without "on", GPS is off, so a granted permission still meets the service-off message.
		assertEquals("定位服务未开启", page.call("getLocation", "{}").getString("message"));
		host(page, "setup", "{\"grant\":true,\"on\":true}");
		// The request waits; the fix sent afterwards is what answers it.
		page.send("{\"action\":\"getLocation\",\"args\":{},\"callback\":\"g\"}");
		host(page, "fix", "{\"lng\":55.27,\"lat\":25.2}");
		JSONObject a = page.answer("g", 2000);
		assertEquals("success", a.getString("status"));
		// The coordinates come back as strings.
		assertEquals("{\"lng\":\"55.27\",\"lat\":\"25.2\"}", a.getJSONObject("value").toString());
		// One fix ends a getLocation, and its listener is removed.
		assertEquals(0, listeners(page));
	}

	@Test
	public void sensors() throws Exception {
		Page page = new Page();
		host(page, "setup", "{\"grant\":true,\"on\":true}");
		// Each of the four sensors must open with success.
		for (String s : new String[] {"location", "shake", "orientation", "compass"}) {
			assertEquals("success", page.call("openSensor", "{\"sensor\":\"" + s + "\"}").getString("status"));
		}
		host(page, "fix", "{\"lng\":55.3,\"lat\":25.25}");
		host(page, "fix", "{\"lng\":55.31,\"lat\":25.26}");
		host(page, "sensor", "{\"type\":2,\"values\":[10,22,-40]}");
		host(page, "sensor", "{\"type\":1,\"values\":[0,4.9,8.5]}");
		// The two accelerometer readings are 100 ms apart; the test expects them to give exactly
		// one Shake, at the very end of the scripts.
		Page.idle(100);
		host(page, "sensor", "{\"type\":1,\"values\":[14.5,3,9.8]}");
		String all = Page.scripts().toString();
		assertTrue(all.contains("AppRequest.Location(55.3,25.25);, AppRequest.Location(55.31,25.26);, AppRequest.Orientation(345.63"));
		assertTrue(all.contains("330.03781"));
		assertTrue(all.endsWith("AppRequest.Shake();]"));
		// Splitting on "Shake" gives one piece more than the number of matches: "a Shake b" gives
		// 2, so 1 Shake.
		assertEquals(1, all.split("Shake").length - 1);
		// The location sensor still holds its listener until 10200 ms of idling; then the location
		// listener and the sensor listener are both gone.
		assertEquals(1, listeners(page));
		Page.idle(10200);
		assertEquals(0, listeners(page));
		assertFalse(shadowOf(HostLoc.sm(page)).hasListener(page.main));
		// Shake's and orientation's auto-close timers firing together, each on its own thread.
		for (int i = 0; i < 300; i++) {
			// Both sensors reopen on each of the 300 rounds, so each round closes a live pair.
			page.main.openSensor(true, false);
			page.main.openSensor(false, true);
			// The barrier releases both threads together, so the two closes race on each round.
			CyclicBarrier both = new CyclicBarrier(2);
			Thread shake = new Thread(() -> { try { both.await(); } catch (Exception e) {} page.main.closeSensor(true, false); });
			shake.start();
			both.await();
			page.main.closeSensor(false, true);
			shake.join();
			// However the race falls, no sensor listener may remain.
			assertFalse(shadowOf(HostLoc.sm(page)).hasListener(page.main));
		}
	}
}
