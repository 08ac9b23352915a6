// Stand-in for the QQ, Weixin and Weibo sign-in SDKs, which hand the sign-in to the platform's own
// app and answer the listener on the main thread: onComplete(token), onError(message) or onCancel().
// No platform app is installed here, so it refuses every sign-in, later on the main thread, with
// onError("未安装客户端").
package signin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class SignIn {
	public interface Listener {
		public void onComplete(JSONObject token);
		public void onError(String message);
		public void onCancel();
	}

	public static void Login(Context context, String platform, String appId, String scope, final Listener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError("未安装客户端");
			}
		});
	}
}
