package ae.melvovel.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import com.evrelia.business.Main;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Plays the page: starts Main and sends requests the way the page does, through MainWebChrome. */
public class Page {
	public final ActivityController<Main> controller;
	public final Main main;
	private int read = 0;

	public Page() {
		this(new Intent());
	}

	public Page(Intent intent) {
		synchronized (PageWebView.loaded) {
			PageWebView.loaded.clear();
		}
		controller = Robolectric.buildActivity(Main.class, intent).setup();
		main = controller.get();
	}

	/** The prompt's value: {"isWait":…, "data":…}. */
	public JSONObject send(String request) throws Exception {
		final String[] value = new String[1];
		JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
			@Override
			public void onJsResultComplete(JsResult r) {
				value[0] = ((JsPromptResult) r).getStringResult();
			}
		});
		main.getWebChrome().onJsPrompt(main.getWebView(), "", request, "AppRequest", result);
		return new JSONObject(value[0]);
	}

	/** Sends a request and gives its answer: the immediate one, or the later callback. */
	public JSONObject call(String action, String args) throws Exception {
		String id = action + System.nanoTime();
		JSONObject now = send("{\"action\":\"" + action + "\",\"args\":" + args + ",\"callback\":\"" + id + "\"}");
		return now.getBoolean("isWait") ? answer(id, 10000) : now.getJSONObject("data");
	}

	/** Lets the looper and threads run until the answer with that callback id reaches the page. */
	public JSONObject answer(String id, long timeout) throws Exception {
		long end = System.currentTimeMillis() + timeout;
		do {
			for (String s : scripts()) {
				if (s.startsWith("AppRequest.Callback(") && s.contains("\"callback\":\"" + id + "\"")) {
					return new JSONObject(s.substring(20, s.length() - 2));
				}
			}
			idle(20);
		} while (System.currentTimeMillis() < end);
		throw new AssertionError("no answer for " + id);
	}

	/** Every script the app ran in the page so far. */
	public static List<String> scripts() {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> list = new ArrayList<String>();
		synchronized (PageWebView.loaded) {
			for (String url : PageWebView.loaded) {
				if (url.startsWith("javascript:")) list.add(url.substring(11));
			}
		}
		return list;
	}

	/** What the app loaded into the page since the last call. */
	public List<String> news() {
		shadowOf(Looper.getMainLooper()).idle();
		synchronized (PageWebView.loaded) {
			List<String> list = new ArrayList<String>(PageWebView.loaded.subList(read, PageWebView.loaded.size()));
			read = PageWebView.loaded.size();
			return list;
		}
	}

	/** Lets real time and the main looper's clock move on by ms, running what falls due. */
	public static void idle(long ms) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(ms);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
