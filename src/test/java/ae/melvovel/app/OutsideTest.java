/*
 * Checks the actions that reach outside services: share, SMS captcha, payment, OAuth and push
 * registration. host sends a waiting request, plays one HostOutside step, and waits up to 5000 ms
 * for the answer, which it finds by the request's callback. The other actions answer at once
 * through page.call.
 */
package ae.melvovel.app;

import static org.junit.Assert.*;

import com.evrelia.business.wxapi.WXPayEntryActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OutsideTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own Page.
	 */
	private final Page page = new Page();

	private JSONObject host(String request, String name, String line) throws Exception {
		// host only fits actions that wait, and fails at once on one that answers straight away.
		assertTrue(page.send(request).getBoolean("isWait"));
		HostOutside.class.getMethod(name, Page.class, JSONObject.class).invoke(null, page, new JSONObject(line));
		return page.answer(new JSONObject(request).getString("callback"), 5000);
	}

	@Test
	public void share() throws Exception {
		// The window losing focus and getting it back is what makes share answer failByBack.
		JSONObject a = host("{\"action\":\"share\",\"args\":{\"title\":\"t\",\"content\":\"c\"},\"callback\":\"x\"}", "shareBack", "{}");
		assertTrue(a.getBoolean("failByBack"));
	}

	@Test
	public void sendSMSCaptcha() throws Exception {
		// A well-formed number answers true; a malformed one answers false with the format-error
		// message.
		assertTrue(page.call("sendSMSCaptcha", "{\"key\":\"k\",\"zone\":\"86\",\"tel\":\"13800000000\"}").getBoolean("value"));
		JSONObject a = page.call("sendSMSCaptcha", "{\"key\":\"k\",\"zone\":\"86\",\"tel\":\"1380a\",\"tryCount\":3}");
		assertEquals("发送验证码失败：手机号码格式错误", a.getString("message"));
		assertFalse(a.getBoolean("value"));
	}

	@Test
	public void pingxxPay() throws Exception {
		// The charge is a JSON string nested inside the args, so its quotes are escaped twice. Its
		// channel leads to the not-installed error.
		JSONObject a = host("{\"action\":\"pingxxPay\",\"args\":{\"charge\":\"{\\\"channel\\\":\\\"wx\\\"}\"},\"callback\":\"x\"}", "pay", "{}");
		assertEquals("wx_app_not_installed[未安装微信]", a.getString("message"));
		assertFalse(a.getBoolean("value"));
		// Paid mode is switched on only for this call; the finally block switches it off again
		// even when the call throws.
		WXPayEntryActivity.PaidByTest(true);
		try {
			a = host("{\"action\":\"pingxxPay\",\"args\":{\"charge\":\"{}\"},\"callback\":\"paid\"}", "pay", "{}");
		} finally {
			WXPayEntryActivity.PaidByTest(false);
		}
		assertEquals("success", a.getString("status"));
		assertTrue(a.getBoolean("value"));
	}

	@Test
	public void oauth() throws Exception {
		// Both OAuth actions answer with failure messages.
		assertEquals("QQ授权失败：未安装客户端", page.call("oauthQQ", "{}").getString("message"));
		assertEquals("不支持淘宝授权", page.call("oauthTaobao", "{}").getString("message"));
	}

	@Test
	public void regPush() throws Exception {
		JSONArray a = page.call("regPush", "{\"channels\":[\"xiaomi\",\"flyme\",\"jpush\"]}").getJSONObject("value").getJSONArray("channels");
		// The first two channels get 32-character ids, and the third answers an
		// unsupported-channel error.
		assertEquals(32, a.getJSONObject(0).getString("regId").length());
		assertEquals("flyme", a.getJSONObject(1).getString("name"));
		assertEquals(32, a.getJSONObject(1).getString("regId").length());
		assertEquals("不支持的推送通道", a.getJSONObject(2).getString("error"));
	}
}
