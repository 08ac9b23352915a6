// Stand-in for the Xiaomi (MiPush) and Meizu (Flyme) push SDKs: the app registers with its app id
// and key, and the push server gives back a registration id. No push server is reached here: it
// answers later, on its own thread, with an id made from the channel, app id, key and package (the
// same for the same app), or an error when the app id or key is empty.
package pushservice;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushService {
	public interface Callback {
		public void onRegister(String regId);
		public void onError(String reason);
	}

	public static void Register(Context context, final String channel, final String appId, final String appKey, final Callback callback) {
		final String app = context.getPackageName();
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (appId.isEmpty() || appKey.isEmpty()) {
					callback.onError("appId或appKey为空");
				} else {
					String key = channel + "/" + appId + "/" + appKey + "/" + app;
					callback.onRegister(UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
				}
			}
		}).start();
	}
}
