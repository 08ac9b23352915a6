/*
 * Declares one callback taking a success flag, a URL, a cancel flag and a further string.
 */
package ae.melvovel.app.client;

public interface MobShareCallback {

	public void mobShareCallback(boolean success, String url, boolean cancel,
			String val);
}
