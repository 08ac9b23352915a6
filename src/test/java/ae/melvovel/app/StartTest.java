/*
 * Starts Main through Page and checks the first page load, WebView setup, lifecycle scripts, a
 * start from a notification click and the back key's press-twice-to-exit.
 */
package ae.melvovel.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ae.melvovel.app.data.MainDB;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startAndLifecycle() throws Exception {
		Page page = new Page();
		// The first news() call starts at index 0, so this is the first URL loaded during setup.
		assertEquals("http://localhost:8080/index.html", page.news().get(0));
		assertEquals(View.GONE, page.main.findViewById(R.id.windowA).getVisibility());
		assertEquals(0xFFFFFFFF, shadowOf(page.main.getWebView()).getBackgroundColor());
		assertTrue(page.main.getWebView().getSettings().getUserAgentString().endsWith(" android/1.0.0"));
		// scripts() idles the main looper first, so scripts posted during setup are included.
		assertTrue(Page.scripts().contains("window.AppRequest&&AppRequest.Foreground();"));
		assertEquals(BackgroundService.class.getName(), shadowOf(page.main).getNextStartedService().getComponent().getClassName());
		page.main.onKeyUp(KeyEvent.KEYCODE_MENU, null);
		page.controller.pause();
		// This news() holds only what came after the first call, so both scripts come from onKeyUp
		// and pause.
		List<String> news = page.news();
		assertTrue(news.contains("javascript:AppRequest.Menu();"));
		assertTrue(news.contains("javascript:window.AppRequest&&AppRequest.Background();"));
	}

	@Test
	public void notificationStart() throws Exception {
		Intent intent = new Intent().putExtra("action", "NotificationClick").putExtra("json", "{\"type\":\"order\"}");
		Page page = new Page(intent);
		// A NotificationClick start adds #event=Click to the page URL and stores the json extra
		// under EventClickData.
		assertEquals("http://localhost:8080/index.html#event=Click", page.news().get(0));
		assertEquals("{\"type\":\"order\"}", MainDB.KeyValue("EventClickData"));
	}

	@Test
	public void backKey() throws Exception {
		Page page = new Page();
		page.main.onKeyUp(KeyEvent.KEYCODE_BACK, null);
		page.call("backReceive", "{}");
		Page.idle(500);
		assertTrue(Page.scripts().contains("AppRequest.Back();"));
		assertNull(ShadowToast.getTextOfLatestToast());
		page.main.onKeyUp(KeyEvent.KEYCODE_BACK, null);
		Page.idle(500);
		// The second press, 500 ms after the page's Back, shows the exit toast but does not
		// finish.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(page.main.isFinishing());
		Page.idle(500);
		page.main.onKeyUp(KeyEvent.KEYCODE_BACK, null);
		Page.idle(500);
		// The third press comes 1000 ms after the toast (two idles of 500) and finishes the
		// activity.
		assertTrue(page.main.isFinishing());
	}
}
