/*
 * Gets the per-channel infos once every registration has answered.
 */
package ae.melvovel.app.client.push;

import org.json.JSONArray;

public interface RegCallback {
	public void call(JSONArray channelInfos);
}
