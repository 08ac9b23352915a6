/*
 * Drives the app's bridge actions through Page and checks both the JSON each call answers and the
 * device state it leaves behind. valuesAndStorage covers fixed values and stored settings, and a
 * second Page reads back what the first one stored. pageActions covers toasts, the soft keyboard,
 * the screenshot, URI opening, logging to a file and exit. pageTransition covers the two overlay
 * windows shown around a page change.
 */
package ae.melvovel.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ae.melvovel.app.data.Log;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
	@Test
	public void valuesAndStorage() throws Exception {
		Page page = new Page();
		// An unknown action does not throw; it answers with a message built from "request." and
		// the action's name.
		assertEquals("request.nothing不存在", page.call("nothing", "{}").getString("message"));
		assertEquals("1.0.0", page.call("getVersion", "{}").getString("value"));
		assertEquals(1, page.call("getApiLeval", "{}").getInt("value"));
		assertEquals("mobile", page.call("getNetworkType", "{}").getString("value"));
		// In a fresh test the start count is 0; increment answers the new count, 1, and a later
		// read gives that same 1.
		assertEquals(0, page.call("getVersionStartCount", "{}").getInt("value"));
		assertEquals(1, page.call("incrementVersionStartCount", "{}").getInt("value"));
		assertEquals(1, page.call("getVersionStartCount", "{}").getInt("value"));
		// An unset key reads as an empty string, not as a missing value.
		assertEquals("", page.call("getStorage", "{\"key\":\"k\"}").getString("value"));
		page.call("setStorage", "{\"key\":\"k\",\"value\":\"v1\"}");
		assertEquals("v1", page.call("getStorage", "{\"key\":\"k\"}").getString("value"));
		// The time reads 0 until it is set; 1700000000000 is beyond int range, so it is read and
		// compared as a long.
		assertEquals(0, page.call("getLastModified", "{}").getLong("value"));
		page.call("setLastModified", "{\"lastModified\":1700000000000}");
		assertEquals(1700000000000L, page.call("getLastModified", "{}").getLong("value"));
		assertEquals("#FFFFFF", page.call("getStartBackgroundColor", "{}").getString("value"));
		// setStartBackgroundColor only stores the colour. setBackgroundColor paints it now, so the
		// WebView shows #405060 with full alpha, which is 0xFF405060.
		page.call("setStartBackgroundColor", "{\"color\":\"#102030\"}");
		page.call("setBackgroundColor", "{\"color\":\"#405060\"}");
		assertEquals(0xFF405060, shadowOf(page.main.getWebView()).getBackgroundColor());
		// A new Page starts from the stored start colour, so it both reports #102030 and has
		// already painted its WebView 0xFF102030.
		Page again = new Page();
		assertEquals("#102030", again.call("getStartBackgroundColor", "{}").getString("value"));
		assertEquals(0xFF102030, shadowOf(again.main.getWebView()).getBackgroundColor());
	}

	@Test
	public void pageActions() throws Exception {
		Page page = new Page();
		// news() is read here first so that index 0 of the next read is the URL the reload loads.
		page.news();
		page.call("reload", "{}");
		assertEquals("http://localhost:8080/index.html", page.news().get(0));
		page.call("tips", "{\"message\":\"hi\"}");
		// The toast is posted through the looper, so the test idles before it reads the latest
		// toast.
		Page.idle(10);
		assertEquals("hi", ShadowToast.getTextOfLatestToast());
		InputMethodManager imm = (InputMethodManager) page.main.getSystemService(Context.INPUT_METHOD_SERVICE);
		page.call("viewKeyboard", "{}");
		assertTrue(shadowOf(imm).isSoftInputVisible());
		page.call("hideKeyboard", "{}");
		assertFalse(shadowOf(imm).isSoftInputVisible());
		// The screenshot comes back as Base64 image data; once decoded, its width must equal the
		// WebView's width.
		String png = page.call("getViewImage", "{}").getJSONObject("value").getString("data");
		byte[] bytes = Base64.decode(png, Base64.DEFAULT);
		assertEquals(page.main.getWebView().getWidth(), BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth());
		// No activity handles tel: yet, but openURI still answers success and shows a toast that
		// names the URI.
		assertEquals("success", page.call("openURI", "{\"uri\":\"tel:10086\"}").getString("status"));
		Page.idle(10);
		assertEquals("无法打开：tel:10086", ShadowToast.getTextOfLatestToast());
		// An activity is registered with a VIEW filter for the tel scheme and the default
		// category, so the second openURI resolves and starts it with the URI as its data.
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataScheme("tel");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		ComponentName dial = new ComponentName("com.phone", "Dial");
		shadowOf(page.main.getPackageManager()).addActivityIfNotPresent(dial);
		shadowOf(page.main.getPackageManager()).addIntentFilterForActivity(dial, filter);
		page.call("openURI", "{\"uri\":\"tel:10086\"}");
		Page.idle(10);
		assertEquals("tel:10086", shadowOf(page.main).getNextStartedActivity().getDataString());
		// Only lines logged while logToFile is open reach Log.LogFile in the files directory.
		page.call("logToFile", "{\"open\":true}");
		Log.i("BridgeTest", "to file");
		page.call("logToFile", "{\"open\":false}");
		Log.i("BridgeTest", "not to file");
		String log = new String(Files.readAllBytes(new File(page.main.getFilesDir(), Log.LogFile).toPath()), "UTF-8");
		assertTrue(log.contains("I/BridgeTest: to file") && !log.contains("not to file"));
		// exit answers "ok" and leaves the activity finishing.
		assertEquals("ok", page.call("exit", "{}").getString("value"));
		assertTrue(page.main.isFinishing());
	}

	@Test
	public void pageTransition() throws Exception {
		Page page = new Page();
		View b = page.main.findViewById(R.id.windowB);
		// A forward animCreate shows windowB over the content and hides the WebView.
		page.call("animCreate", "{\"id\":\"a1\",\"isBack\":false}");
		assertEquals(View.VISIBLE, b.getVisibility());
		assertEquals(View.GONE, page.main.getWebView().getVisibility());
		// An animStart whose id is not the created one still answers success, within 100 ms.
		JSONObject stale = page.send("{\"action\":\"animStart\",\"args\":{\"id\":\"old\"},\"callback\":\"s\"}");
		assertEquals("success", page.answer("s", 100).getString("status"));
		// An animStart with the matching id shows the WebView at once. Its answer may take up to
		// 2000 ms, and by then windowB is gone.
		page.send("{\"action\":\"animStart\",\"args\":{\"id\":\"a1\",\"isBack\":false},\"callback\":\"t\"}");
		assertEquals(View.VISIBLE, page.main.getWebView().getVisibility());
		assertEquals("success", page.answer("t", 2000).getString("status"));
		assertEquals(View.GONE, b.getVisibility());
		// A back transition uses windowA instead. It is still visible right after the call and
		// hidden after the 700 ms real sleep and an idle.
		page.call("animCreate", "{\"id\":\"a2\",\"isBack\":true}");
		assertEquals(View.VISIBLE, page.main.findViewById(R.id.windowA).getVisibility());
		Thread.sleep(700);
		Page.idle(10);
		assertEquals(View.GONE, page.main.findViewById(R.id.windowA).getVisibility());
	}
}
