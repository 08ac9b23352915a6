package ae.melvovel.app;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: runs Main under Robolectric and plays the page from the file named by
 * -Dpage, one line a request ({"action":…,"args":{…},"callback":…}). A line {"wait":ms} lets the
 * app run that long; a line {"host":"X.name",…} does what the device or the user would, through
 * the static method name(Page, JSONObject) of the class HostX. Not a test: the test command
 * does not run it. A later answer is waited for (15 s at most) before the next line, unless
 * that line is a host line.
 */
@RunWith(RobolectricTestRunner.class)
public class PageRun {
	@Test
	public void run() throws Exception {
		Page page = new Page();
		show(page, 200);
		List<String> lines = Files.readAllLines(Paths.get(System.getProperty("page")));
		lines.removeIf(line -> line.trim().isEmpty());
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i);
			JSONObject msg = new JSONObject(line);
			System.out.println("page > " + line);
			if (msg.has("wait")) {
				show(page, msg.getLong("wait"));
			} else if (msg.has("host")) {
				String[] host = msg.getString("host").split("\\.");
				Class.forName("ae.melvovel.app.Host" + host[0]).getMethod(host[1], Page.class, JSONObject.class).invoke(null, page, msg);
				show(page, 200);
			} else {
				JSONObject now = page.send(line);
				System.out.println("app  < " + now);
				// A later answer is waited for, unless the next line is what the user or device does first.
				boolean wait = now.getBoolean("isWait") && !(i + 1 < lines.size() && lines.get(i + 1).contains("\"host\""));
				String id = "\"callback\":\"" + msg.optString("callback") + "\"";
				long end = System.currentTimeMillis() + (wait ? 15000 : 200);
				while (!show(page, 20).contains(id) && System.currentTimeMillis() < end);
			}
		}
		show(page, 200);
	}

	private static String show(Page page, long ms) throws Exception {
		Page.idle(ms);
		StringBuilder all = new StringBuilder();
		for (String url : page.news()) {
			System.out.println(url.startsWith("javascript:") ? "app  > script " + url.substring(11) : "app  > load " + url);
			all.append(url);
		}
		return all.toString();
	}
}
