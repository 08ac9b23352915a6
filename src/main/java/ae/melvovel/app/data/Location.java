package ae.melvovel.app.data;

import android.content.Context;

public class Location {
	public Location(Context context, LocationCallback callback) {}
	public void open(boolean once) {}
	public void close() {}
}
