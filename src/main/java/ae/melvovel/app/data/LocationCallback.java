/*
 * Receives a fix as strings, or empty coordinates with an error reason.
 */
package ae.melvovel.app.data;

public interface LocationCallback {
	public void locationCallback(String lng, String lat, String error);
}
