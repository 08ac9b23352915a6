// Stand-in for the SMS captcha SDK (Mob), which sends a captcha by text or by voice call. It sends
// nothing: it answers each request later, on its own thread, to the handlers registered then:
// RESULT_COMPLETE for a set key and a number of digits in a zone of digits, otherwise an error
// whose data is a Throwable with a JSON message {status, detail}, as the SDK's errors are.
package cn.smssdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SMSSDK {
	public static final int RESULT_COMPLETE = -1;
	private static final int RESULT_ERROR = 0;
	private static String appKey = "";
	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();

	public static void initSDK(Context context, String key, String secret) {
		appKey = key == null ? "" : key;
	}
	public static synchronized void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}
	public static synchronized void unregisterAllEventHandler() {
		handlers.clear();
	}
	public static void getVerificationCode(String zone, String tel) {
		answer(2, zone, tel);
	}
	public static void getVoiceVerifyCode(String zone, String tel) {
		answer(8, zone, tel);
	}

	private static void answer(final int event, String zone, String tel) {
		final String error;
		if (appKey.isEmpty()) {
			error = "{\"status\":406,\"detail\":\"appkey不存在\"}";
		} else if (zone == null || !zone.matches("\\d+")) {
			error = "{\"status\":604,\"detail\":\"国家代码错误\"}";
		} else if (tel == null || !tel.matches("\\d+")) {
			error = "{\"status\":603,\"detail\":\"手机号码格式错误\"}";
		} else {
			error = null;
		}
		final EventHandler[] to;
		synchronized (SMSSDK.class) {
			to = handlers.toArray(new EventHandler[0]);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (EventHandler h : to) {
					if (error == null) {
						h.afterEvent(event, RESULT_COMPLETE, true);
					} else {
						h.afterEvent(event, RESULT_ERROR, new Throwable(error));
					}
				}
			}
		}).start();
	}
}
