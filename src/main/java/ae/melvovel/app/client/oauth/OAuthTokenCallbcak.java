/*
 * Receives the single result object of an OAuth token request.
 */
package ae.melvovel.app.client.oauth;

import org.json.JSONObject;

public interface OAuthTokenCallbcak {
	public void call(JSONObject data);
}
