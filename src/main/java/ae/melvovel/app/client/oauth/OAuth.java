package ae.melvovel.app.client.oauth;

import ae.melvovel.app.data.Log;
import ae.melvovel.app.tool.Code;

import android.content.Context;

import org.json.JSONObject;

import signin.SignIn;

/**
 * Asks the platform's sign-in for a token (args.scope is passed on) and calls back once:
 * {isError:false, auth:{type, …the token…}} or {isError:true, message, isBack} (isBack when the
 * user backed out).
 */
public class OAuth {
	public static void OAuthToken(Context context, final OAuthFromType type, JSONObject args, final OAuthTokenCallbcak callback) {
		SignIn.Login(context, type.name(), context.getString(type.appId), Code.JSONString(args, "scope"), new SignIn.Listener() {
			private boolean called = false;
			
			private synchronized void back(boolean isError, String key, Object value, boolean isBack) {
				if (called) {
					return;
				}
				called = true;
				JSONObject data = new JSONObject();
				Code.JSONSet(data, "isError", isError);
				Code.JSONSet(data, key, value);
				if (isError) {
					Code.JSONSet(data, "isBack", isBack);
					Log.e("OAuth", type + ":" + value);
				}
				callback.call(data);
			}
			
			@Override
			public void onComplete(JSONObject token) {
				Code.JSONSet(token, "type", type.name());
				back(false, "auth", token, false);
			}
			
			@Override
			public void onError(String message) {
				back(true, "message", type.title + "授权失败：" + message, false);
			}
			
			@Override
			public void onCancel() {
				back(true, "message", "已取消" + type.title + "授权", true);
			}
		});
	}
}
