package ae.melvovel.app.client.oauth;

import android.content.Context;

import org.json.JSONObject;

public class OAuth {
	public static void OAuthToken(Context context, OAuthFromType type, JSONObject args, OAuthTokenCallbcak callback) {}
}
