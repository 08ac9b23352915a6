package ae.melvovel.app;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startLoadsInitUrl() throws Exception {
		Page page = new Page();
		assertEquals("http://localhost:8080/index.html", page.news().get(0));
		JSONObject a = page.call("getVersion", "{}");
		assertEquals("1.0.0", a.getString("value"));
		JSONObject b = page.call("nothing", "{}");
		assertEquals("request.nothing不存在", b.getString("message"));
	}
}
